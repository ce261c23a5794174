/*
 * Wraps a web message's state string and an optional vote, parsed by Gson and made Parcelable. The
 * vote is written after the state, behind a presence flag. When the vote is null, writeToParcel
 * returns right after the 0 flag, so nothing follows it.
 */
package de.obvovan.focus.advertising.opinary

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class OpinaryWebMessageEntity(
        @SerializedName("state") val state: String?,
        @SerializedName("surveyResponse") val surveyResponse: OpinaryVoteEntity?
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(state)
        // A 0/1 flag tells whether the survey response follows
        if (surveyResponse == null) {
            dest.writeInt(0)
            return
        }
        dest.writeInt(1)
        surveyResponse.writeToParcel(dest, flags)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<OpinaryWebMessageEntity> {
        /**
         * Reads in write order: the state, then the flag, then the nested vote only when the flag
         * is nonzero.
         */
        override fun createFromParcel(parcel: Parcel) = OpinaryWebMessageEntity(
                parcel.readString(),
                if (parcel.readInt() == 0) null else OpinaryVoteEntity.CREATOR.createFromParcel(parcel))

        override fun newArray(size: Int) = arrayOfNulls<OpinaryWebMessageEntity?>(size)
    }
}
