package de.obvovan.focus.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.util.AttributeSet
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * The WebView of the app's cards (iframes, polls, widgets). It is made with a context of its own
 * configuration, as Android 5's WebView breaks on the app's themed contexts, runs JavaScript, and
 * tells its listener when a page starts to navigate, has loaded or failed.
 */
@SuppressLint("SetJavaScriptEnabled")
open class LollipopFixedWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    WebView(context.createConfigurationContext(Configuration()), attrs) {

    private var listener: Listener? = null

    init {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                listener?.onNavigate()
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                listener?.onFinishedLoading()
            }

            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                if (request?.isForMainFrame != false) listener?.onError()
            }
        }
    }

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    interface Listener {
        fun onNavigate()

        fun onFinishedLoading()

        fun onError()
    }
}
