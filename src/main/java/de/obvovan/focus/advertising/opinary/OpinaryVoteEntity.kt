/*
 * Holds a vote's survey, question and answer, parsed by Gson from JSON keys of those names, and
 * lets Android pass them between components as a Parcelable. CREATOR must read the parts in the
 * same order and with the same presence flags that writeToParcel writes.
 */
package de.obvovan.focus.advertising.opinary

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class OpinaryVoteEntity(
        @SerializedName("survey") val survey: Survey?,
        @SerializedName("question") val question: Question?,
        @SerializedName("answer") val answer: Answer?
) : Parcelable {

    // Each nullable value is preceded by a 0/1 flag telling whether it follows
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (survey == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            survey.writeToParcel(dest, flags)
        }
        if (question == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            question.writeToParcel(dest, flags)
        }
        if (answer == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            answer.writeToParcel(dest, flags)
        }
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<OpinaryVoteEntity> {
        /**
         * Each flag decides whether the nested creator consumes the following data, so a missed
         * flag would shift every later read. The answer test is written inverted but behaves like
         * the other two.
         */
        override fun createFromParcel(parcel: Parcel) = OpinaryVoteEntity(
                if (parcel.readInt() == 0) null else Survey.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else Question.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() != 0) Answer.CREATOR.createFromParcel(parcel) else null)

        override fun newArray(size: Int) = arrayOfNulls<OpinaryVoteEntity?>(size)
    }
}
