/*
 * Holds one weather forecast entry as three strings and implements Parcelable so it can travel
 * through Android parcels and bundles.
 */
package de.obvovan.focus.domain.model

import android.os.Parcel
import android.os.Parcelable

data class WeatherForecastModel(
    val timeOfDay: String,
    val temperature: String,
    val iconCode: String,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Parcels are read back by position, so this write order must match the read order in
     * createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(timeOfDay)
        dest.writeString(temperature)
        dest.writeString(iconCode)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WeatherForecastModel> = Creator()
    }

    class Creator : Parcelable.Creator<WeatherForecastModel> {
        override fun createFromParcel(parcel: Parcel): WeatherForecastModel {
            // The non-null assertions throw if the parcel yields a null string, since every
            // property is non-null.
            return WeatherForecastModel(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<WeatherForecastModel?> {
            return arrayOfNulls(size)
        }
    }
}
