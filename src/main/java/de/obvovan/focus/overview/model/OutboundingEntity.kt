/*
 * Holds one outbound link from the feed, filled in by Gson from JSON or rebuilt from a Parcel. Its
 * setters are private, so only deserialisation and the parcel constructor set the four fields.
 */
package de.obvovan.focus.overview.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import de.obvovan.focus.data.gson.FolJson

/**
 * A link of the feed to another site or app ("banklupe"): its title, image and target, opened as
 * targetType says.
 */
@FolJson
class OutboundingEntity() : Parcelable {

    /**
     * Null when the feed leaves the key out; Gson sets the field by reflection despite the private
     * setter.
     */
    @SerializedName("title")
    var title: String? = null
        private set

    @SerializedName("imageUrl")
    var imageUrl: String? = null
        private set

    @SerializedName("targetUrl")
    var targetUrl: String? = null
        private set

    @SerializedName("targetType")
    var targetType: String? = null
        private set

    /**
     * Reads the strings in the order writeToParcel writes them; changing one order without the
     * other swaps fields.
     */
    private constructor(parcel: Parcel) : this() {
        title = parcel.readString()
        imageUrl = parcel.readString()
        targetUrl = parcel.readString()
        targetType = parcel.readString()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(imageUrl)
        dest.writeString(targetUrl)
        dest.writeString(targetType)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<OutboundingEntity> {
            override fun createFromParcel(parcel: Parcel): OutboundingEntity = OutboundingEntity(parcel)

            override fun newArray(size: Int): Array<OutboundingEntity?> = arrayOfNulls(size)
        }
    }
}
