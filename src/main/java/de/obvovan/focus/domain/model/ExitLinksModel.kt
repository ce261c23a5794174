/*
 * Holds four URL strings and carries them between Android components as a Parcelable. The private
 * constructor reads the values back in the same order that writeToParcel writes them.
 */
package de.obvovan.focus.domain.model

import android.os.Parcel
import android.os.Parcelable

data class ExitLinksModel(
    private val fallbackUrl: String,
    val todayUrl: String,
    private val tenDaysUrl: String,
    val localAlertsUrl: String
) : Parcelable {


    /**
     * The read order must match writeToParcel: fallback, today, ten-days, local alerts. Any null
     * string read here throws at the !! assertion.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(fallbackUrl)
        parcel.writeString(todayUrl)
        parcel.writeString(tenDaysUrl)
        parcel.writeString(localAlertsUrl)
    }

    companion object CREATOR : Parcelable.Creator<ExitLinksModel> {

        override fun createFromParcel(parcel: Parcel) = ExitLinksModel(parcel)

        override fun newArray(size: Int): Array<ExitLinksModel?> = arrayOfNulls(size)
    }
}
