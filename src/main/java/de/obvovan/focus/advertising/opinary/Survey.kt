/*
 * Holds a survey's id, type and solution strings from JSON and parcels them as three possibly null
 * strings.
 */
package de.obvovan.focus.advertising.opinary

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Survey(
		@SerializedName("id") val id: String?,
		@SerializedName("type") val type: String?,
		@SerializedName("solution") val solution: String?
): Parcelable {

	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeString(id)
		dest.writeString(type)
		dest.writeString(solution)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<Survey> {
		/**
		 * Reads in the order id, type, solution to match writeToParcel, and swapping either side
		 * would mix up the fields.
		 */
		override fun createFromParcel(parcel: Parcel): Survey {
			return Survey(
					parcel.readString(),
					parcel.readString(),
					parcel.readString())
		}

		override fun newArray(size: Int): Array<Survey?> {
			return arrayOfNulls(size)
		}
	}
}
