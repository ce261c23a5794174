package de.obvovan.focus.util

import android.content.Context
import android.content.pm.PackageManager
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.webkit.WebViewCompat

/**
 * Whether a WebView implementation is installed and enabled (without it, every WebView fails).
 */
val Context.isWebViewInstalled: Boolean
    get() = WebViewCompat.getCurrentWebViewPackage(this) != null &&
        packageManager.hasSystemFeature(PackageManager.FEATURE_WEBVIEW)

/**
 * The WebViews in the view's hierarchy, the view itself included, outermost first.
 */
fun extractWebViews(view: View?): List<WebView> = when (view) {
    null -> emptyList()
    is WebView -> listOf(view)
    is ViewGroup -> (0 until view.childCount).flatMap { extractWebViews(view.getChildAt(it)) }
    else -> emptyList()
}
