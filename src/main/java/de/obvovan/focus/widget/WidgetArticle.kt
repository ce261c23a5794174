/*
 * Holds one article shown in a home-screen widget, along with its images and the intent that opens
 * it. Image URLs and raw image bytes are set from outside. Bitmaps are decoded from those bytes
 * only on first request and then cached. The open intent is kept both as an object and as an
 * intent-scheme URI string, so either can rebuild the other.
 */
package de.obvovan.focus.widget

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.text.TextUtils
import android.util.Log

import de.obvovan.focus.resource.Ressorts
import de.obvovan.focus.teaser.model.TeaserType
import de.obvovan.focus.util.LogUtils
import de.obvovan.focus.widget.settings.WidgetTopic

import java.net.URISyntaxException

import kotlin.jvm.Transient

/** Images are lazy loaded  */
class WidgetArticle(
        val articleId: String,
        val widgetTopic: WidgetTopic?,
        val ressort: Ressorts?,
        val articleUrl: String?,
        val headline: String?,
        val overhead: String?,
        val isBreakingNews: Boolean,
        val timestamp: Long,
        val jsonPosition: Int
) {

    private var previewImageUrl: String? = null
    private var fullSizeImageUrl: String? = null
    private var openIntentUriString: String? = null
    private var teaserType: TeaserType? = null
    /**
     * Raw bytes are the stored form of each image; the matching bitmaps are derived from them on
     * demand.
     */
    private var fullSizeImageData: ByteArray? = null
    private var previewImageData: ByteArray? = null
    /**
     * Decoded bitmaps are transient, so serializers that honour the modifier skip them and they
     * are rebuilt from the bytes later.
     */
    @Transient
    private var fullSizeBitmap: Bitmap? = null
    private var openIntent: Intent? = null
    @Transient
    private var previewBitmap: Bitmap? = null

    fun getPreviewImageUrl(): String? {
        return previewImageUrl
    }

    fun setPreviewImageUrl(previewImageUrl: String?) {
        this.previewImageUrl = previewImageUrl
    }

    fun getPreviewImageData(): ByteArray? {
        return previewImageData
    }

    fun setPreviewImageData(previewImageData: ByteArray?) {
        this.previewImageData = previewImageData
    }

    fun getPreviewBitmap(): Bitmap? {
        // Decodes only once while decoding succeeds. A null result is not cached, so undecodable
        // data is retried on every call.
        if (previewBitmap == null && previewImageData != null) {
            previewBitmap = parseImageDataToBitmap(previewImageData!!)
        }
        return previewBitmap
    }

    fun getFullSizeImageUrl(): String? {
        return fullSizeImageUrl
    }

    fun setFullSizeImageUrl(fullSizeImageUrl: String?) {
        this.fullSizeImageUrl = fullSizeImageUrl
    }

    fun getFullSizeImageData(): ByteArray? {
        return fullSizeImageData
    }

    fun setFullSizeImageData(fullSizeImageData: ByteArray?) {
        this.fullSizeImageData = fullSizeImageData
    }

    fun getFullSizeBitmap(): Bitmap? {
        if (fullSizeBitmap == null && fullSizeImageData != null) {
            fullSizeBitmap = parseImageDataToBitmap(fullSizeImageData!!)
        }
        return fullSizeBitmap
    }

    fun getOpenIntentUriString(): String? {
        return openIntentUriString
    }

    fun setOpenIntentUriString(openIntentUriString: String?) {
        this.openIntentUriString = openIntentUriString
    }

    fun getTeaserType(): TeaserType? {
        return teaserType
    }

    fun setTeaserType(teaserType: TeaserType?) {
        this.teaserType = teaserType
    }

    fun setOpenIntent(openIntent: Intent) {
        this.openIntent = openIntent
        // Saving the string form alongside the object lets getOpenIntent rebuild the intent when
        // only the string has been restored.
        this.openIntentUriString = Uri.parse(openIntent.toUri(Intent.URI_INTENT_SCHEME)).toString()
    }

    fun getOpenIntent(): Intent? {
        // Rebuilds the intent lazily from the stored string. On a parse error it logs and returns
        // null, and it tries again on the next call.
        if (openIntent == null && !TextUtils.isEmpty(openIntentUriString)) {
            try {
                openIntent = Intent.parseUri(openIntentUriString, Intent.URI_INTENT_SCHEME)
            } catch (e: URISyntaxException) {
                Log.e(LogUtils.getLogTag(this, "getOpenIntent"),
                        "Failure while parsing widget open intent uri to plain intent.", e)
            }

        }
        return openIntent
    }

    companion object {
        /**
         * Parse image data.
         */
        private fun parseImageDataToBitmap(imageData: ByteArray): Bitmap? {
            // An empty array yields null without calling the decoder.
            if (imageData.isEmpty()) {
                return null
            }
            val options = BitmapFactory.Options()
            // Halves each dimension, and RGB_565 uses two bytes per pixel with no alpha. An
            // 800x600 image therefore decodes to 400x300, which is 240,000 bytes.
            options.inSampleSize = 2
            options.inPreferredConfig = Bitmap.Config.RGB_565

            return try {
                // The decoder returns null for data it cannot read, and any thrown exception is
                // also turned into null.
                BitmapFactory.decodeByteArray(imageData, 0, imageData.size, options)
            } catch (e: Exception) {
                null
            }

        }
    }
}
