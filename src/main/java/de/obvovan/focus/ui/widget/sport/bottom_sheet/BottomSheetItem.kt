package de.obvovan.focus.ui.widget.sport.bottom_sheet

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class BottomSheetItem(@StringRes val text: Int, @DrawableRes val icon: Int, val onClick: () -> Unit) :
    Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Written as text, icon; createFromParcel reads back in this same order, so both must change
     * together. onClick, a lambda that holds the view model, can't be parcelled: a restored item
     * gets an empty one (the sheet takes its items from the view model, not from a parcel).
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(text)
        dest.writeInt(icon)
    }

    class Creator : Parcelable.Creator<BottomSheetItem> {
        override fun createFromParcel(parcel: Parcel) =
            BottomSheetItem(parcel.readInt(), parcel.readInt()) {}

        override fun newArray(size: Int) = arrayOfNulls<BottomSheetItem?>(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<BottomSheetItem> = Creator()
    }
}
