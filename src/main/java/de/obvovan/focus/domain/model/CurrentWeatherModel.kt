/*
 * Holds the current temperature and an icon code, parcelled as two strings that createFromParcel
 * reads back in the same fixed order.
 */
package de.obvovan.focus.domain.model

import android.os.Parcel
import android.os.Parcelable

data class CurrentWeatherModel(
    val temperature: String,
    private val iconCode: String,
) : Parcelable {

    class Creator : Parcelable.Creator<CurrentWeatherModel> {
        /**
         * The reading order must mirror writeToParcel; swapping the two reads would silently
         * exchange temperature and icon code.
         */
        override fun createFromParcel(parcel: Parcel): CurrentWeatherModel = CurrentWeatherModel(
            temperature = parcel.readString()!!,
            iconCode = parcel.readString()!!
        )

        override fun newArray(size: Int): Array<CurrentWeatherModel?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CurrentWeatherModel> = Creator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(temperature)
        parcel.writeString(iconCode)
    }
}
