/*
 * Holds one news push notification and moves it across Android Parcels by hand. writeToParcel and
 * createFromParcel must stay in lockstep. Fields go in declaration order, booleans as 1 or 0 ints,
 * and the optional videoType as a presence int followed by its enum name.
 */
package de.obvovan.focus.domain.model

import android.os.Parcel
import android.os.Parcelable

import de.obvovan.focus.resource.Ressorts

data class NewsNotificationModel(
    val articleId: String,
    val overhead: String,
    val headline: String,
    val url: String,
    val imageUrl: String?,
    val section: String,
    val timestampInSeconds: Long,
    val breakingNews: Boolean,
    val read: Boolean,
    var published: Boolean,
    val rubrik: String?,
    val videoType: VideoType?,
) : Parcelable{
    /**
     * Looked up from section on every access rather than stored, so it is never written to the
     * parcel.
     */
    val ressort: Ressorts
        get() = Ressorts.getByRessortName(section)

    companion object CREATOR : Parcelable.Creator<NewsNotificationModel> {
        override fun createFromParcel(parcel: Parcel): NewsNotificationModel {
            // Non-null strings are asserted with !!, so a parcel written in a different layout
            // throws here instead of yielding nulls.
            return NewsNotificationModel(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readInt().let { if (it == 0) null else VideoType.valueOf(parcel.readString()!!) }
            )
        }

        override fun newArray(size: Int): Array<NewsNotificationModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(articleId)
        parcel.writeString(overhead)
        parcel.writeString(headline)
        parcel.writeString(url)
        parcel.writeString(imageUrl)
        parcel.writeString(section)
        parcel.writeLong(timestampInSeconds)
        parcel.writeInt(if (breakingNews) 1 else 0)
        parcel.writeInt(if (read) 1 else 0)
        parcel.writeInt(if (published) 1 else 0)
        parcel.writeString(rubrik)
        // The 0 or 1 marker tells the reader whether a name string follows; createFromParcel maps
        // that name back through VideoType.valueOf.
        if (videoType == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeString(videoType.name)
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}
