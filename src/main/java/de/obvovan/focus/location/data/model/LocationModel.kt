/*
 * Pairs a NamedLocationModel with a flag for whether the location is exact. Its parcel form is the
 * named location's full layout followed by the flag.
 */
package de.obvovan.focus.location.data.model

import android.os.Parcel
import android.os.Parcelable

data class LocationModel(val location: NamedLocationModel,
                         private val isExactLocation: Boolean) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LocationModel> = object : Parcelable.Creator<LocationModel> {
            override fun createFromParcel(parcelIn: Parcel): LocationModel = LocationModel(parcelIn)
            override fun newArray(size: Int): Array<LocationModel?> = arrayOfNulls(size)
        }
    }

    constructor(parcelIn: Parcel) : this(NamedLocationModel.CREATOR.createFromParcel(parcelIn),
            parcelIn.readInt() != 0)

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcelOut: Parcel, flags: Int) {
        parcelOut.run {
            location.writeToParcel(parcelOut, flags)
            // The flag is stored as an int, 1 for true and 0 for false; the reader treats any
            // non-zero value as true.
            writeInt(if (isExactLocation) 1 else 0)
        }
    }
}
