/*
 * Holds one team's id, optional score and display names, read by Gson and passed through a Parcel.
 * writeToParcel and the Parcel constructor share one fixed field order: id, score, icon code,
 * name, short name, letter code. Any new field must go into both at the same position.
 */
package de.obvovan.focus.data.network.models.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Team (
    @SerializedName("id") private val id: String,
    @SerializedName("score") val score: Int?,
    @SerializedName("iconCode") val iconCode: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("nameShort") val nameShort: String?,
    @SerializedName("letterCode") private val letterCode: String?
): Parcelable {
    /**
     * The score marker is read first. For a score of 3 the parcel holds 1 then 3, so the second
     * readInt yields 3. A 0 marker yields null without reading further. The id is forced non-null,
     * so a parcel carrying a null id throws.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        // A null score is written as a single 0 marker, otherwise marker 1 followed by the value
        if (score == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(score)
        }
        parcel.writeString(iconCode)
        parcel.writeString(name)
        parcel.writeString(nameShort)
        parcel.writeString(letterCode)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Team> {
        override fun createFromParcel(parcel: Parcel): Team {
            return Team(parcel)
        }

        override fun newArray(size: Int): Array<Team?> {
            return arrayOfNulls(size)
        }
    }
}
