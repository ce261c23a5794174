/*
 * Loads images by file name from a density-dependent base path supplied by StaticImageSource,
 * using a disk-cached request queue sized by that source and an in-memory bitmap cache. Callers
 * pass a file name, the loader prefixes staticImagePath, and the request it builds either decodes
 * with the density scale factor or fits explicit bounds.
 */
package de.obvovan.focus.util.net.static_image

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView
import com.android.volley.Network
import com.android.volley.Request
import com.android.volley.toolbox.ImageLoader
import de.obvovan.focus.util.net.DiskCachedRequestQueue
import de.obvovan.focus.util.net.FolImageLoader
import de.obvovan.focus.util.net.FolImageRequest
import de.obvovan.focus.util.net.MemoryLruImageCache

class StaticImageLoader private constructor(
    network: Network,
    source: StaticImageSource,
    cache: MemoryLruImageCache
) : FolImageLoader(DiskCachedRequestQueue(network, source.cacheSizeInByte), cache) {

    private val scaleFactor: Float
    val staticImagePath: String

    init {
        setBatchedResponseDelay(600)
        staticImagePath = source.path
        scaleFactor = source.scaleFactor
    }

    constructor(context: Context, network: Network) : this(
        network,
        StaticImageSource(context),
        MemoryLruImageCache(context)
    )

    override fun makeImageRequest(requestUrl: String, maxWidth: Int, maxHeight: Int, scaleType: ImageView.ScaleType, cacheKey: String): Request<Bitmap> {
        val listener = DelegationListener(this, cacheKey)
        val errorListener = DelegationErrorListener(this, cacheKey)
        // Both bounds zero, as the two-argument getScaledImageByFilename passes, selects decoding
        // with the scale factor. Any non-zero bound selects the bounded request, such as the
        // Int.MAX_VALUE width that loadScaled passes.
        return if (maxHeight == 0 && maxWidth == 0) {
            FolImageRequest(requestUrl, listener, scaleFactor, scaleType, Bitmap.Config.ARGB_8888, errorListener)
        } else {
            FolImageRequest(requestUrl, listener, maxWidth, maxHeight, scaleType, Bitmap.Config.ARGB_8888, errorListener)
        }
    }

    fun getScaledImageByFilename(fileName: String?, listener: ImageLoader.ImageListener?): ImageLoader.ImageContainer {
        val url = staticImagePath + fileName
        val maxWidth = 0
        val maxHeight = 0
        return super.get(url, listener, maxWidth, maxHeight)
    }

    /**
     * listener must not be null, because the !! throws NullPointerException before any request is
     * made; images are fitted with FIT_CENTER.
     */
    fun getScaledImageByFilename(requestUrl: String, listener: ImageLoader.ImageListener?, maxWidth: Int, maxHeight: Int): ImageLoader.ImageContainer? {
        val url = staticImagePath + requestUrl
        val scaleType = ImageView.ScaleType.FIT_CENTER
        return super.get(url, listener!!, maxWidth, maxHeight, scaleType)
    }
}
