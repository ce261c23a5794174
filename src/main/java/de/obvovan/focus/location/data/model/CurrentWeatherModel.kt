/*
 * Holds a temperature and an icon code as strings, and writes them to or reads them from a Parcel
 * in the order temperature, then icon code.
 */
package de.obvovan.focus.location.data.model

import android.os.Parcel
import android.os.Parcelable

data class CurrentWeatherModel(val temperature: String,
                               private val iconCode: String) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CurrentWeatherModel> = object : Parcelable.Creator<CurrentWeatherModel> {
            override fun createFromParcel(parcelIn: Parcel): CurrentWeatherModel = CurrentWeatherModel(parcelIn)
            override fun newArray(size: Int): Array<CurrentWeatherModel?> = arrayOfNulls(size)
        }
    }

    /**
     * Each readString must return non-null, because a null read throws NullPointerException
     * through the !! operator.
     */
    constructor(parcelIn: Parcel) : this(parcelIn.readString()!!,
            parcelIn.readString()!!)

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcelOut: Parcel, flags: Int) {
        parcelOut.apply {
            writeString(temperature)
            writeString(iconCode)
        }
    }
}
