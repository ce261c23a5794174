/*
 * Holds one poll answer and is passed between Android components as a Parcelable. Gson reads it
 * from the JSON keys named in the annotations, which match the answer object built by the vote
 * script in OpinaryViewPresenter.
 */
package de.obvovan.focus.advertising.opinary

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Answer(
    @SerializedName(value = "text")
    val text: String?,
    @SerializedName(value = "posX")
    val posX: Float,
    @SerializedName(value = "posY")
    val posY: Float,
    @SerializedName(value = "optionIdentifier")
    val optionIdentifier: String?,
    @SerializedName(value = "optionPosition")
    val optionPosition: Int,
    @SerializedName(value = "rawValue")
    val rawValue: Int,
    @SerializedName(value = "unit")
    val unit: String?
) : Parcelable {

    // region Parcelable
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The field order here is the contract: Creator reads the same seven values in the same order.
     * Adding, removing or reordering a field means changing both together.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(text)
        dest.writeFloat(posX)
        dest.writeFloat(posY)
        dest.writeString(optionIdentifier)
        dest.writeInt(optionPosition)
        dest.writeInt(rawValue)
        dest.writeString(unit)
    }

    class Creator : Parcelable.Creator<Answer> {
        override fun createFromParcel(parcel: Parcel): Answer {
            return Answer(
                parcel.readString(),
                parcel.readFloat(),
                parcel.readFloat(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Answer?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Android looks for it when
         * unparcelling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Answer> = Creator()
    }
    // endregion
}
