package de.obvovan.focus.image

import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import android.widget.ImageView
import androidx.annotation.DimenRes
import com.google.gson.annotations.SerializedName
import de.obvovan.focus.article.model.ArticleContentType
import de.obvovan.focus.article.model.MediaObject
import de.obvovan.focus.data.gson.FolJson
import de.obvovan.focus.tracking.TrackingEntity
import kotlinx.parcelize.Parcelize

/**
 * An image of a teaser or an article: its URL, or the image service's data from which
 * ImageUrlBuilder builds a URL of the wanted format and width, and its caption and credit. The
 * transient fields are set by the screens, not read from the feed.
 */
@FolJson
open class ImageEntity() : MediaObject {

    @SerializedName("url")
    var url: String? = null

    @SerializedName("credit")
    var credit: String? = null

    @SerializedName("subtext")
    var subtext: String? = null

    /**
     * The picture's size in pixels, 0 when the feed gives none.
     */
    @SerializedName("width")
    var width: Int = 0

    @SerializedName("height")
    var height: Int = 0

    @SerializedName("akamaiInfos")
    var akamaiInfos: AkamaiInfos? = null

    @SerializedName("tracking")
    var trackingEntity: TrackingEntity = TrackingEntity()

    @Transient
    var pageName: String? = null

    @Transient
    var ressort: String? = null
        private set

    /**
     * Set when the image stands for a video: a tap opens the video instead of the gallery.
     */
    @Transient
    var videoIntent: Intent? = null

    @Transient
    var isPreviewImage: Boolean = false
        private set

    /**
     * The image service's data: the URL of the source picture that widths and crops are asked of.
     */
    @Parcelize
    data class AkamaiInfos(
        @SerializedName("url") val url: String? = null,
    ) : Parcelable

    enum class ImageFormat(val key: String) {
        _16x9("16x9"),
        RATIO_21X9("21x9"),
        RATIO_2X1("2x1"),
        SQUARE("1x1"),
        ORIGINAL("original"),
        FREE_CROP("free"),
    }

    protected constructor(parcel: Parcel) : this() {
        url = parcel.readString()
        credit = parcel.readString()
        subtext = parcel.readString()
        width = parcel.readInt()
        height = parcel.readInt()
        akamaiInfos = parcel.readParcelable(AkamaiInfos::class.java.classLoader)
        trackingEntity = parcel.readParcelable(TrackingEntity::class.java.classLoader) ?: TrackingEntity()
        pageName = parcel.readString()
        ressort = parcel.readString()
        videoIntent = parcel.readParcelable(Intent::class.java.classLoader)
        isPreviewImage = parcel.readByte() != 0.toByte()
    }

    override val articleContentType: ArticleContentType
        get() = ArticleContentType.IMAGE

    open fun getScaleType(): ImageView.ScaleType = ImageView.ScaleType.CENTER_CROP

    /**
     * The URL of the image in the given format, as wide as the given dimension.
     */
    fun getUrl(format: ImageFormat, @DimenRes widthResId: Int): String? =
        ImageUrlBuilder.buildImageUrl(format, this, widthResId)

    /**
     * The section the image is shown in: the page level for tracking and the ressort's name.
     */
    fun setRessort(pageLevel1: String?, ressortName: String?) {
        trackingEntity.setPageLevel1(pageLevel1)
        ressort = ressortName
    }

    fun setIsPreviewImage(previewImage: Boolean) {
        isPreviewImage = previewImage
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
        dest.writeString(credit)
        dest.writeString(subtext)
        dest.writeInt(width)
        dest.writeInt(height)
        dest.writeParcelable(akamaiInfos, flags)
        dest.writeParcelable(trackingEntity, flags)
        dest.writeString(pageName)
        dest.writeString(ressort)
        dest.writeParcelable(videoIntent, flags)
        dest.writeByte(if (isPreviewImage) 1 else 0)
    }

    companion object {
        val INTENT_EXTRA_IMAGE_DATA = "de.obvovan.focus.extra.INTENT_EXTRA_IMAGE_DATA"

        @JvmStatic
        fun createEmpty(): ImageEntity = ImageEntity()

        @JvmField
        val CREATOR: Parcelable.Creator<ImageEntity> = object : Parcelable.Creator<ImageEntity> {
            override fun createFromParcel(parcel: Parcel): ImageEntity = ImageEntity(parcel)

            override fun newArray(size: Int): Array<ImageEntity?> = arrayOfNulls(size)
        }
    }
}
