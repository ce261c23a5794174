/*
 * Describes one configured poll: its placement, whether it is on, its URL and its position. Gson
 * fills the private fields, and the getters turn missing strings and position into empty defaults,
 * because Gson can leave non-null Kotlin fields null. It is parcelled as placement, enabled flag,
 * URL and then the nested position, and CREATOR reads it back in that order.
 */
package de.obvovan.focus.advertising.opinary.overview

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class OpinaryOverviewEntity(
        @SerializedName("placement") private val _placement: String,
        @SerializedName("enabled") private val _enabled: Boolean,
        @SerializedName("poll_url") private val _pollUrl: String,
        @SerializedName("position") private val _position: OpinaryPosition
) : Parcelable {
    val placement: String
        get() = _placement.orEmpty()

    val enabled: Boolean
        get() = _enabled

    val pollUrl: String
        get() = _pollUrl.orEmpty()

    // Gson may leave the field null despite its declared type
    val position: OpinaryPosition
        get() = _position ?: OpinaryPosition(0, "")

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeString(placement)
        // The boolean goes out as 1 or 0 and is read back with a nonzero test.
        writeInt(if (_enabled) 1 else 0)
        writeString(pollUrl)
        _position.writeToParcel(this, flags)
    }

    companion object CREATOR : Parcelable.Creator<OpinaryOverviewEntity> {
        /**
         * The !! on each readString holds because writeToParcel writes the getters' non-null
         * strings.
         */
        override fun createFromParcel(parcel: Parcel) = parcel.run {
            OpinaryOverviewEntity(
                    readString()!!,
                    readInt() != 0,
                    readString()!!,
                    OpinaryPosition.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<OpinaryOverviewEntity?>(size)
    }
}
