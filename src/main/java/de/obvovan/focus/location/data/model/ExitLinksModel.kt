/*
 * Holds four URL strings and moves them through a Parcel in the order fallback, today, ten-days,
 * local-alerts. All four are strings, so swapping two reads on only one side would fail silently
 * and put the URLs in the wrong fields.
 */
package de.obvovan.focus.location.data.model

import android.os.Parcel
import android.os.Parcelable

data class ExitLinksModel(private val fallbackUrl: String,
                          val todayUrl: String,
                          private val tenDaysUrl: String,
                          val localAlertsUrl: String) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ExitLinksModel> = object : Parcelable.Creator<ExitLinksModel> {
            override fun createFromParcel(parcelIn: Parcel): ExitLinksModel = ExitLinksModel(parcelIn)
            override fun newArray(size: Int): Array<ExitLinksModel?> = arrayOfNulls(size)
        }
    }

    /**
     * The arguments are positional, so each readString fills the constructor property in the same
     * place.
     */
    constructor(parcelIn: Parcel) : this(parcelIn.readString()!!,
            parcelIn.readString()!!,
            parcelIn.readString()!!,
            parcelIn.readString()!!)

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcelOut: Parcel, flags: Int) {
        parcelOut.run {
            writeString(fallbackUrl)
            writeString(todayUrl)
            writeString(tenDaysUrl)
            writeString(localAlertsUrl)
        }
    }
}
