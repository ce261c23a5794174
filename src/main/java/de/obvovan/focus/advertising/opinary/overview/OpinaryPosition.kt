/*
 * Position of a poll: a numeric index and a section name, which OpinaryEntityResolver matches
 * against "top_news" or a ressort name. The section getter returns an empty string when Gson left
 * the field null.
 */
package de.obvovan.focus.advertising.opinary.overview

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class OpinaryPosition(
        @SerializedName("index") private val _index: Int,
        @SerializedName("section") private val _section: String
) : Parcelable {
    val index: Int
        get() = _index

    val section: String
        get() = _section.orEmpty()

    override fun describeContents() = 0

    /**
     * Writes index and then section, the order createFromParcel reads them in.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeInt(_index)
        writeString(section)
    }

    companion object CREATOR : Parcelable.Creator<OpinaryPosition> {
        override fun createFromParcel(parcel: Parcel) = parcel.run {
            // The !! holds because the section getter, which never returns null, supplied the
            // written string.
            OpinaryPosition(readInt(), readString()!!)
        }

        override fun newArray(size: Int) = arrayOfNulls<OpinaryPosition?>(size)
    }
}
