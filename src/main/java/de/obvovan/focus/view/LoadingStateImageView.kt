package de.obvovan.focus.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso

/**
 * An image view that loads its image from a url and knows whether it is still loading; a listener
 * hears when loading starts and ends.
 */
class LoadingStateImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    var isLoading = false
        private set

    private var loadingListener: LoadingListener? = null

    fun setOnLoadFinishedListener(listener: LoadingListener?) {
        loadingListener = listener
    }

    fun load(url: String?) {
        if (url.isNullOrEmpty()) return
        isLoading = true
        loadingListener?.onStartLoading()
        Picasso.get().load(url).into(this, object : Callback {
            override fun onSuccess() = finished()

            override fun onError(e: Exception) = finished()
        })
    }

    private fun finished() {
        isLoading = false
        loadingListener?.onFinishedLoading()
    }

    interface LoadingListener {
        fun onStartLoading()

        fun onFinishedLoading()
    }
}
