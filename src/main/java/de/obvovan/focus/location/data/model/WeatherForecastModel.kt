/*
 * Holds one forecast entry (time of day, temperature and icon code, all strings) and round-trips
 * it through a Parcel in that order. CurrentForecastModel writes a count and then each entry back
 * to back, so every entry must read exactly the three strings it writes.
 */
package de.obvovan.focus.location.data.model

import android.os.Parcel
import android.os.Parcelable

data class WeatherForecastModel(val timeOfDay: String,
                                val temperature: String,
                                val iconCode: String) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WeatherForecastModel> = object : Parcelable.Creator<WeatherForecastModel> {
            override fun createFromParcel(parcelIn: Parcel): WeatherForecastModel = WeatherForecastModel(parcelIn)
            override fun newArray(size: Int): Array<WeatherForecastModel?> = arrayOfNulls(size)
        }
    }

    constructor(parcelIn: Parcel) : this(parcelIn.readString()!!,
            parcelIn.readString()!!,
            parcelIn.readString()!!)

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcelOut: Parcel, flags: Int) {
        parcelOut.apply {
            writeString(timeOfDay)
            writeString(temperature)
            writeString(iconCode)
        }
    }
}
