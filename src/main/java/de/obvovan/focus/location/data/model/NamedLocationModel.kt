/*
 * Holds a location name, latitude, longitude and country code, and writes them to a Parcel as
 * string, double, double, string; the Parcel constructor reads them in that order. LocationModel
 * puts this layout ahead of its own flag, so a change here shifts what LocationModel reads next.
 */
package de.obvovan.focus.location.data.model

import android.os.Parcel
import android.os.Parcelable

data class NamedLocationModel(private val locationName: String,
                              val latitude: Double,
                              val longitude: Double,
                              private val countryCode: String) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NamedLocationModel> = object : Parcelable.Creator<NamedLocationModel> {
            override fun createFromParcel(parcelIn: Parcel): NamedLocationModel = NamedLocationModel(parcelIn)
            override fun newArray(size: Int): Array<NamedLocationModel?> = arrayOfNulls(size)
        }
    }

    constructor(parcelIn: Parcel) : this(parcelIn.readString()!!,
            parcelIn.readDouble(),
            parcelIn.readDouble(),
            parcelIn.readString()!!)

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcelOut: Parcel, flags: Int) {
        parcelOut.apply {
            writeString(locationName)
            writeDouble(latitude)
            writeDouble(longitude)
            writeString(countryCode)
        }
    }
}
