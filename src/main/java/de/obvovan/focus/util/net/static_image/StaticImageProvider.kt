/*
 * Shows images from StaticImageLoader in an ImageView, as a Preference icon or as TextView
 * compound drawables, and hands height-bounded bitmaps to a ScaledImageListener. Each display path
 * first runs a doErrorCheck overload, which may skip the request and show a fallback instead.
 * Otherwise it requests the image and renders the bitmap, or on failure the fallback resource.
 * Failures with a non-zero fallback are timestamped in errorCacheMap, so that name is not
 * requested again for five minutes.
 */
package de.obvovan.focus.util.net.static_image

import android.graphics.Bitmap
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.graphics.drawable.TransitionDrawable
import android.util.StateSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.preference.Preference
import com.android.volley.VolleyError
import com.android.volley.toolbox.ImageLoader
import de.obvovan.focus.image.ImageUtils
import de.obvovan.focus.util.CompoundDrawablePosition
import de.obvovan.focus.util.StringUtils
import de.obvovan.focus.util.net.VolleyUtils
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

class StaticImageProvider(private val staticImageLoader: StaticImageLoader) {
    /**
     * Maps a file name to the time in milliseconds of its last failed load. It is shared by all
     * display paths and keyed only by name, so a failure in showImage also short-circuits the
     * other paths for that name. Entries are written only when a fallback is given and are removed
     * only when a later check finds them expired.
     */
    private val errorCacheMap: MutableMap<String, Long> = ConcurrentHashMap()
    val staticImagePath: String = staticImageLoader.staticImagePath

    @JvmOverloads
    fun showImage(imageFileName: String, imageView: ImageView, fadeIn: Boolean, fallbackImageResId: Int = 0): ImageLoader.ImageContainer? {
        if (doErrorCheck(imageFileName, imageView, fallbackImageResId)) {
            return null
        }

        return staticImageLoader.getScaledImageByFilename(imageFileName, object : ImageLoader.ImageListener {
            override fun onErrorResponse(error: VolleyError) {
                VolleyUtils.logVolleyError(this@StaticImageProvider, error)
                if (fallbackImageResId != 0) {
                    imageView.visibility = View.VISIBLE
                    imageView.setImageResource(fallbackImageResId)
                    errorCacheMap[imageFileName] = System.currentTimeMillis()
                }
            }

            override fun onResponse(response: ImageLoader.ImageContainer, isImmediate: Boolean) {
                // A response without a bitmap leaves the view unchanged.
                response.bitmap?.let { displayImage(imageView, it, fadeIn) }
            }
        })
    }

    fun setPreferenceIcon(imageFileName: String, preference: Preference, fallbackImageResId: Int): ImageLoader.ImageContainer? {
        if (doErrorCheck(imageFileName, preference, fallbackImageResId)) {
            return null
        }

        return staticImageLoader.getScaledImageByFilename(imageFileName, object : ImageLoader.ImageListener {
            override fun onErrorResponse(error: VolleyError) {
                VolleyUtils.logVolleyError(this@StaticImageProvider, error)
                if (fallbackImageResId != 0) {
                    preference.setIcon(fallbackImageResId)
                    errorCacheMap[imageFileName] = System.currentTimeMillis()
                }
            }

            override fun onResponse(response: ImageLoader.ImageContainer, isImmediate: Boolean) {
                response.bitmap?.let {
                    val bitmapDrawable = BitmapDrawable(preference.context.resources, it)
                    // A separate drawable is needed so the gray filter does not also apply to the
                    // enabled icon.
                    val disabledBitmapDrawable: Drawable = BitmapDrawable(preference.context.resources, it)
                    val disabledColorMatrix = ColorMatrix()
                    disabledColorMatrix.setSaturation(0.0f)
                    disabledBitmapDrawable.colorFilter = ColorMatrixColorFilter(disabledColorMatrix)

                    val stateListDrawable = StateListDrawable()
                    // StateListDrawable uses the first matching entry, so the not-enabled state
                    // must come before the wildcard, which matches every state.
                    stateListDrawable.addState(intArrayOf(-android.R.attr.state_enabled), disabledBitmapDrawable)
                    stateListDrawable.addState(StateSet.WILD_CARD, bitmapDrawable)
                    preference.icon = stateListDrawable
                }
            }
        })
    }

    /**
     * Only the height limits the result, since the width is Int.MAX_VALUE. Returns null when url
     * or listener is null. Errors go straight to the listener without logging or error caching.
     */
    fun loadScaled(url: String?, listener: ScaledImageListener?, maxHeight: Int): ImageLoader.ImageContainer? {
        return if (url != null && listener != null) {
            staticImageLoader.getScaledImageByFilename(url, object : ImageLoader.ImageListener {
                override fun onErrorResponse(error: VolleyError) {
                    listener.onError(error)
                }

                override fun onResponse(response: ImageLoader.ImageContainer, isImmediate: Boolean) {
                    response.bitmap?.let { listener.onResponse(it) }
                }
            }, Int.MAX_VALUE, maxHeight)
        } else null
    }

    /**
     * The image goes into the slots named by positions, and all other slots are cleared. A cached
     * error shows the fallback without fading, while a fresh error fades it in when fadeIn is
     * true.
     */
    fun showCompoundDrawable(imageFileName: String?, textView: TextView?, fadeIn: Boolean, fallbackImageResId: Int, vararg position: CompoundDrawablePosition): ImageLoader.ImageContainer? {
        if (doErrorCheck(imageFileName, textView, fallbackImageResId, *position)) {
            return null
        }
        
        return staticImageLoader.getScaledImageByFilename(imageFileName, object : ImageLoader.ImageListener {
            override fun onErrorResponse(error: VolleyError) {
                VolleyUtils.logVolleyError(this@StaticImageProvider, error)
                if (fallbackImageResId != 0) {
                    // The let narrows the nullable name for use as the map key; a null name skips
                    // both the fallback and the error record.
                    imageFileName?.let {
                        displayCompoundDrawable(textView, fallbackImageResId, fadeIn, *position)
                        errorCacheMap[it] = System.currentTimeMillis()
                    }
                }
            }

            override fun onResponse(response: ImageLoader.ImageContainer, isImmediate: Boolean) {
                if (response.bitmap != null) {
                    displayCompoundDrawable(textView, response.bitmap, fadeIn, *position)
                }
            }
        })
    }

    /**
     * Returns true when the caller must not request: the target is null, StringUtils.isNullOrEmpty
     * rejects the name, the name is unsupported, or, with a fallback given, an error was recorded
     * under ERROR_CACHE_TIME ago, in which case the fallback is applied first. Example: an error
     * recorded at time t blocks checks until t plus five minutes, and a check at t plus six
     * minutes removes the entry and returns false, so the load is retried.
     */
    private fun doErrorCheck(fileName: String, preference: Preference?, fallbackImageResId: Int): Boolean {
        if (preference == null || StringUtils.isNullOrEmpty(fileName) || isUnsupportedImage(fileName)) return true

        if (errorCacheMap.containsKey(fileName) && fallbackImageResId != 0) {
            // get returns a nullable value; with 0 the entry counts as expired and is removed.
            val lastErrorTime = errorCacheMap[fileName] ?: 0L
            if (lastErrorTime + ERROR_CACHE_TIME > System.currentTimeMillis()) {
                preference.setIcon(fallbackImageResId)
                return true
            } else {
                errorCacheMap.remove(fileName)
            }
        }
        return false
    }

    /**
     * Same rules as the Preference overload; the cached fallback also makes the view visible.
     */
    private fun doErrorCheck(fileName: String, imageView: ImageView?, fallbackImageResId: Int): Boolean {
        if (imageView == null || StringUtils.isNullOrEmpty(fileName) || isUnsupportedImage(fileName)) return true

        if (errorCacheMap.containsKey(fileName) && fallbackImageResId != 0) {
            val lastErrorTime = errorCacheMap[fileName] ?: 0L
            if (lastErrorTime + ERROR_CACHE_TIME > System.currentTimeMillis()) {
                imageView.setImageResource(fallbackImageResId)
                imageView.visibility = View.VISIBLE
                return true
            } else {
                errorCacheMap.remove(fileName)
            }
        }
        return false
    }

    /**
     * Same rules; the cached fallback is set on the given positions without fading.
     */
    private fun doErrorCheck(fileName: String?, textView: TextView?, fallbackImageResId: Int, vararg positions: CompoundDrawablePosition): Boolean {
        if (textView == null || StringUtils.isNullOrEmpty(fileName) || isUnsupportedImage(fileName)) return true

        if (errorCacheMap.containsKey(fileName) && fallbackImageResId != 0) {
            val lastErrorTime = errorCacheMap[fileName] ?: 0L
            if (lastErrorTime + ERROR_CACHE_TIME > System.currentTimeMillis()) {
                displayCompoundDrawable(textView, fallbackImageResId, false, *positions)
                return true
            } else {
                errorCacheMap.remove(fileName)
            }
        }
        return false
    }

    /**
     * Exact, case-sensitive match against UNSUPPORTED_IMAGES; such names are skipped without
     * showing any fallback.
     */
    private fun isUnsupportedImage(fileName: String?): Boolean {
        return UNSUPPORTED_IMAGES.contains(fileName)
    }

    private fun displayCompoundDrawable(textView: TextView?, bitmap: Bitmap?, fadeIn: Boolean, vararg positions: CompoundDrawablePosition) {
        textView ?: return
        
        if (bitmap == null) {
            setCompoundDrawable(textView, null, *positions)
        } else if (fadeIn) {
            val fadeIn = ImageUtils.createFadeInDrawable(textView.context, bitmap)
            setCompoundDrawable(textView, fadeIn, *positions)
            fadeIn.startTransition(1000)
        } else {
            setCompoundDrawable(textView, BitmapDrawable(textView.resources, bitmap), *positions)
        }
    }

    /**
     * Fallback variant: unlike the bitmap variant, it also makes the TextView visible.
     */
    private fun displayCompoundDrawable(textView: TextView?, imageResId: Int, fadeIn: Boolean, vararg positions: CompoundDrawablePosition) {
        textView ?: return
        
        textView.visibility = View.VISIBLE
        if (fadeIn) {
            val fadeIn = ImageUtils.createFadeInDrawable(textView.context, imageResId)
            setCompoundDrawable(textView, fadeIn, *positions)
            fadeIn.startTransition(1000)
        } else {
            setCompoundDrawable(textView, ResourcesCompat.getDrawable(textView.resources, imageResId, textView.context.theme), *positions)
        }
    }

    private fun setCompoundDrawable(textView: TextView, drawable: Drawable?, vararg positions: CompoundDrawablePosition) {
        // Slots follow the setCompoundDrawablesWithIntrinsicBounds order left, top, right, bottom.
        // Slots not named stay null, so any drawable already there is removed, and with no
        // positions all four are cleared.
        val drawableList = arrayOfNulls<Drawable>(4)
        for (position in positions) {
            when (position) {
                CompoundDrawablePosition.LEFT -> drawableList[0] = drawable
                CompoundDrawablePosition.TOP -> drawableList[1] = drawable
                CompoundDrawablePosition.RIGHT -> drawableList[2] = drawable
                CompoundDrawablePosition.BOTTOM -> drawableList[3] = drawable
                else -> {
                }
            }
        }
        textView.setCompoundDrawablesWithIntrinsicBounds(drawableList[0], drawableList[1], drawableList[2], drawableList[3])
    }

    /**
     * A null bitmap leaves the view and its visibility unchanged; otherwise the view becomes
     * visible and the bitmap is either set directly or faded in over 1000 ms.
     */
    private fun displayImage(imageView: ImageView?, bitmap: Bitmap?, fadeIn: Boolean) {
        imageView ?: return
        
        if (bitmap != null) {
            imageView.visibility = View.VISIBLE
            if (fadeIn) {
                val fadeIn = ImageUtils.createFadeInDrawable(imageView.context, bitmap)
                imageView.setImageDrawable(fadeIn)
                fadeIn.startTransition(1000)
            } else {
                imageView.setImageBitmap(bitmap)
            }
        }
    }

    /**
     * Receives results from loadScaled; onResponse is called only with a non-null bitmap.
     */
    interface ScaledImageListener {
        fun onResponse(bitmap: Bitmap)
        fun onError(volleyError: VolleyError)
    }

    companion object {
        private val UNSUPPORTED_IMAGES = arrayOf(
            "ic_football_event_conference_message.png",
            "ic_football_event_default_message.png",
            "ic_football_event_conlusions_message.png"
        )
        /**
         * Five minutes in milliseconds: how long a failed file name keeps getting its fallback
         * without a new request.
         */
        private val ERROR_CACHE_TIME = TimeUnit.MINUTES.toMillis(5)
    }
}
