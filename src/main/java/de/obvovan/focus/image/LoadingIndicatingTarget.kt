package de.obvovan.focus.image

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import de.obvovan.focus.view.LoadingIndicator

/**
 * Picasso target that shows the loaded (or error) image in the image view, runs the loading
 * indicator meanwhile and tells its callback how the load ended.
 */
class LoadingIndicatingTarget(private val imageView: ImageView, private val loadingIndicator: LoadingIndicator) : Target {

    private var callback: Callback? = null
    private var successful = false

    fun setCallback(callback: Callback?) {
        this.callback = callback
    }

    fun wasSuccessful(): Boolean = successful

    override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom) {
        successful = true
        imageView.setImageBitmap(bitmap)
        loadingIndicator.stop()
        callback?.onSuccess()
    }

    override fun onBitmapFailed(e: Exception, errorDrawable: Drawable?) {
        successful = false
        imageView.setImageDrawable(errorDrawable)
        loadingIndicator.stop()
        callback?.onError(e)
    }

    override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
        imageView.setImageDrawable(placeHolderDrawable)
    }
}
