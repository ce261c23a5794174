/*
 * Wraps a supplied WebView in a SwipeRefreshLayout, adding it as a child during construction so
 * pull-to-refresh gestures apply to it.
 */
package de.obvovan.focus.ui.common

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class SwipeRefreshWebViewLayout(
    context: Context,
    val webView: WebView,
    attrs: AttributeSet? = null
) : SwipeRefreshLayout(context, attrs) {

    init {
        addView(webView)
    }
}
