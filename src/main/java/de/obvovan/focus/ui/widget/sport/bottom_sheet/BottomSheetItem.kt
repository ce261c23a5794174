package de.obvovan.focus.ui.widget.sport.bottom_sheet

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import java.io.Serializable

data class BottomSheetItem(@StringRes val text: Int, @DrawableRes val icon: Int, val onClick: () -> Unit) :
    Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Written as text, icon, onClick; createFromParcel reads back in this same order, so
     * both must change together.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(text)
        dest.writeInt(icon)
        dest.writeSerializable(this.onClick as Serializable)
    }

    class Creator : Parcelable.Creator<BottomSheetItem> {
        override fun createFromParcel(parcel: Parcel) =
            BottomSheetItem(parcel.readInt(), parcel.readInt(), parcel.readSerializable() as () -> Unit)

        override fun newArray(size: Int) = arrayOfNulls<BottomSheetItem?>(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<BottomSheetItem> = Creator()
    }
}
