package de.obvovan.focus.web_view

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

/**
 * The app's WebView. Pages of the app's own web host that it (or a Custom Tab) opens are asked
 * for with the header X-FOL-Request-Source set to REQUEST_SOURCE_VALUE.
 */
open class BaseWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : WebView(context, attrs) {

    companion object {
        const val REQUEST_SOURCE_VALUE = "android-app"
    }
}
