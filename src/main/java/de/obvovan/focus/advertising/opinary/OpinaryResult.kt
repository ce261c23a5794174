/*
 * Holds the poll address that the poll service returns; Gson reads it from the pollURL key, and it
 * is passed on as a Parcelable. getPollUrl gives an empty string when no address came back.
 * Otherwise it gives the address with &appIntegration=true appended, so a stored address ending in
 * ?id=7 comes out ending in ?id=7&appIntegration=true.
 */
package de.obvovan.focus.advertising.opinary

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import de.obvovan.focus.util.net.GsonKotlinPropertyCheck
import de.obvovan.focus.util.StringUtils

class OpinaryResult() : Parcelable, GsonKotlinPropertyCheck {

    @SerializedName("pollURL")
    private var pollUrl: String? =""

    fun getPollUrl(): String {
        if (StringUtils.isNullOrEmpty(pollUrl)) {
            return ""
        }
        return pollUrl + "&appIntegration=true"
    }

    @Throws(IllegalArgumentException::class)
    override fun checkProperties() {
        if (getPollUrl() == null) throw IllegalArgumentException("pollUrl is required")
    }

    // region Parcelable
    constructor(parcel: Parcel) : this() {
        pollUrl = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(pollUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OpinaryResult> {
        override fun createFromParcel(parcel: Parcel): OpinaryResult {
            return OpinaryResult(parcel)
        }

        override fun newArray(size: Int): Array<OpinaryResult?> {
            return arrayOfNulls(size)
        }
    }
    // endregion
}
