/*
 * Describes a saved article and passes it between Android components as a Parcelable, using an
 * intent extra key taken from IntentUtils. writeToParcel and the private constructor must handle
 * the fields in the same order. The optional video type travels as an int presence flag followed
 * by its enum name.
 */
package de.obvovan.focus.domain.model

import android.os.Parcel
import android.os.Parcelable
import de.obvovan.focus.util.IntentUtils
import de.obvovan.focus.resource.Ressorts

data class  Favorite(val articleId: String, val overhead: String?, val headline: String?, val url: String, val imageUrl:String?, val ressort: Ressorts, val serverTimestampInSeconds:Long, val breakingNews: Boolean, val videoType: VideoType?):Parcelable {

    companion object {

        val EXTRA_FAVORITE = IntentUtils.getIntentExtraString(Favorite::class.java, "EXTRA_FAVORITE")

        @JvmField val CREATOR: Parcelable.Creator<Favorite> = object : Parcelable.Creator<Favorite> {
            override fun createFromParcel(source: Parcel): Favorite = Favorite(source)
            override fun newArray(size: Int): Array<Favorite?> = arrayOfNulls(size)
        }

    }

    /**
     * A favorite counts as valid only when both the article id and the url are non-empty; the
     * other fields are not checked.
     */
    fun isValid() = articleId.isNotEmpty() && url.isNotEmpty()

    /**
     * Reads in write order. Breaking news arrives as an int, where any non-zero value means true.
     * The video type reads a flag first: 0 gives null, and otherwise the following string is
     * resolved with VideoType.valueOf, which throws on an unknown name.
     */
    private constructor(parcel: Parcel) : this(parcel.readString()!!, parcel.readString(), parcel.readString(), parcel.readString()!!, parcel.readString(), parcel.readParcelable<Ressorts>(Favorite::class.java.classLoader)!!, parcel.readLong(), parcel.readInt()!=0, if (parcel.readInt() == 0) null else VideoType.valueOf(parcel.readString()!!))

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(articleId)
        dest.writeString(overhead)
        dest.writeString(headline)
        dest.writeString(url)
        dest.writeString(imageUrl)
        dest.writeParcelable(ressort, flags)
        dest.writeLong(serverTimestampInSeconds)
        dest.writeInt( if (breakingNews) 1 else 0 )
        // presence flag precedes the optional video type name
        videoType?.apply {
            dest.writeInt(1)
            dest.writeString(videoType.name)
        } ?: dest.writeInt(0)
    }
}
