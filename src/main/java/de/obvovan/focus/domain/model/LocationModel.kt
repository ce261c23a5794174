/*
 * Pairs a named location with an exactness flag for Parcelable transport. The nested location's
 * fields are written inline first, followed by an int flag.
 */
package de.obvovan.focus.domain.model

import android.os.Parcel
import android.os.Parcelable

data class LocationModel(val location: NamedLocationModel, private val isExactLocation: Boolean) : Parcelable {

    /**
     * The nested NamedLocationModel is read first because writeToParcel writes its fields first
     * with no length or marker. The next int then decodes as the flag, where 0 gives false and
     * anything else gives true.
     */
    private constructor(parcel: Parcel) : this(
            NamedLocationModel .CREATOR.createFromParcel(parcel),
            if(parcel.readInt()==0) false else true
    )

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        location.writeToParcel(parcel,flags)
        parcel.writeInt( if (isExactLocation) 1 else 0 )
    }


    companion object CREATOR : Parcelable.Creator<LocationModel> {
        override fun createFromParcel(parcel: Parcel): LocationModel {
            return LocationModel(parcel)
        }

        override fun newArray(size: Int): Array<LocationModel?> {
            return arrayOfNulls(size)
        }
    }

}
