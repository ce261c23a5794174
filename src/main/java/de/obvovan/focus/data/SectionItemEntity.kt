/*
 * Models a titled section with a URL and a list of teasers, filled either from JSON or from a
 * Parcel. After JSON deserialization the hook normalizes the title and strips null teasers. The
 * parcel constructor reads title, url and teasers in the same order that writeToParcel writes
 * them.
 */
package de.obvovan.focus.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import de.obvovan.focus.teaser.model.TeaserEntity
import de.obvovan.focus.data.gson.FolJson
import de.obvovan.focus.data.gson.FolJsonPostDeserialize

@FolJson
open class SectionItemEntity : Parcelable {
    @SerializedName(value = "title")
    var title: String? = null
        private set

    @SerializedName(value = "url")
    var url: String? = null
        private set

    @SerializedName(value = "items")
    // Non-null for its readers; Gson may still store a JSON null, which the getter turns into an
    // empty list.
    @Suppress("USELESS_ELVIS")
    var teasers: List<TeaserEntity> = ArrayList<TeaserEntity>()
        get() = field ?: ArrayList<TeaserEntity>()
        private set

    @FolJsonPostDeserialize
    fun postDeserialize() {
        if ("Boerse" == title) {
            title = "Börse"
        }
        teasers = teasers!!.filterNotNull()
    }

    protected constructor(`in`: Parcel) {
        title = `in`.readString()
        url = `in`.readString()
        // readList appends into the empty list created by the field initializer rather than
        // assigning a new one.
        `in`.readList(teasers!!, TeaserEntity::class.java.classLoader)
    }

    constructor()

    constructor(title: String?, url: String?, teasers: List<TeaserEntity>) {
        this.title = title
        this.url = url
        this.teasers = teasers
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(url)
        dest.writeList(teasers)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SectionItemEntity> =
            object : Parcelable.Creator<SectionItemEntity> {
                override fun createFromParcel(parcel: Parcel): SectionItemEntity = SectionItemEntity(parcel)

                override fun newArray(size: Int): Array<SectionItemEntity?> = arrayOfNulls<SectionItemEntity>(size)
            }
    }
}
