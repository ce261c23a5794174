package de.obvovan.focus.image

import androidx.annotation.DimenRes
import de.obvovan.focus.FolApplication

/**
 * Builds the URL of an image in a format and width. With the image service's data the service is
 * asked for that crop and width; otherwise the image's own URL is used as it is, and without an
 * image the URL is empty.
 */
object ImageUrlBuilder {

    private const val TV_CARD_WIDTH_PX = 640

    @JvmStatic
    fun buildImageUrl(format: ImageEntity.ImageFormat, widthPx: Int, image: ImageEntity?): String {
        val serviceUrl = image?.akamaiInfos?.url ?: return image?.url.orEmpty()
        val separator = if (serviceUrl.contains('?')) '&' else '?'
        return "$serviceUrl${separator}format=${format.key}&width=$widthPx"
    }

    @JvmStatic
    fun buildImageUrl(format: ImageEntity.ImageFormat, image: ImageEntity?, @DimenRes widthResId: Int): String =
        buildImageUrl(format, FolApplication.instance.resources.getDimensionPixelSize(widthResId), image)

    @JvmStatic
    fun buildTvCardImageUrl(image: ImageEntity?): String =
        buildImageUrl(ImageEntity.ImageFormat._16x9, TV_CARD_WIDTH_PX, image)
}
