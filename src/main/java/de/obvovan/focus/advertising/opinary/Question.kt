/*
 * Holds a vote's question text from the JSON key "text" and parcels it as one possibly null
 * string, which createFromParcel reads back as it was written.
 */
package de.obvovan.focus.advertising.opinary

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Question(
		@SerializedName("text") val text: String?
): Parcelable {

	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeString(text)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<Question> {
		override fun createFromParcel(parcel: Parcel): Question {
			return Question(parcel.readString())
		}

		override fun newArray(size: Int): Array<Question?> {
			return arrayOfNulls(size)
		}
	}
}
