/*
 * Carries a location name, coordinates and a country code across Android components as a
 * Parcelable. writeToParcel writes the four fields in declaration order, and the private
 * constructor reads them back in that order.
 */
package de.obvovan.focus.domain.model

import android.os.Parcel
import android.os.Parcelable

data class NamedLocationModel(private val locationName: String, val latitude: Double, val longitude: Double, private val countryCode: String) : Parcelable {

    companion object {

        @JvmField val CREATOR: Parcelable.Creator<NamedLocationModel> = object : Parcelable.Creator<NamedLocationModel> {
            override fun createFromParcel(source: Parcel): NamedLocationModel = NamedLocationModel(source)
            override fun newArray(size: Int): Array<NamedLocationModel?> = arrayOfNulls(size)
        }

    }

    /**
     * The order is string, double, double, string. A null string fails the !! assertion, so both
     * names must be non-null.
     */
    private constructor(parcel: Parcel) : this(parcel.readString()!!,  parcel.readDouble(), parcel.readDouble(), parcel.readString()!!)

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(locationName)
        dest.writeDouble(latitude)
        dest.writeDouble(longitude)
        dest.writeString(countryCode)
    }
}
