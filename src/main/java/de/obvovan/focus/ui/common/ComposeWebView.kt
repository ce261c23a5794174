package de.obvovan.focus.ui.common

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.net.Uri
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

/**
 * A WebView in Compose, inside a pull-to-refresh layout (on when onWebArticleRefresh is given).
 * The WebView is handed to onWebViewCreated, which loads it. A navigation goes to
 * onInterceptWebNavigation (by default onOpenExternalLink with its url): true keeps the WebView
 * from loading it. Errors of the main page, the progress (0 to 1) and the start and end of a page
 * are reported. The text zoom is initialInAppTextScale percent; videos may play with sound without
 * a tap when shouldShowWithSound is set.
 */
@SuppressLint("SetJavaScriptEnabled")
@Composable
fun ComposeWebView(
    modifier: Modifier = Modifier.fillMaxSize(),
    initialInAppTextScale: Int = 100,
    shouldShowWithSound: Boolean = false,
    onWebViewCreated: (WebView) -> Unit = {},
    onReceivedError: (WebResourceError) -> Unit = {},
    onOpenExternalLink: (Uri) -> Boolean = { false },
    onInterceptWebNavigation: (WebResourceRequest) -> Boolean = { request -> onOpenExternalLink(request.url) },
    onPageStarted: (WebView) -> Unit = {},
    onPageFinished: (String?, WebView) -> Unit = { _, _ -> },
    onWebProgressChanged: (Float) -> Unit = {},
    onWebArticleRefresh: ((WebView) -> Unit)? = null,
    refreshContent: Boolean = false,
) {
    AndroidView(
        modifier = modifier,
        factory = { context ->
            val webView = WebView(context).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                settings.javaScriptEnabled = true
                settings.domStorageEnabled = true
                settings.mediaPlaybackRequiresUserGesture = !shouldShowWithSound
                settings.textZoom = initialInAppTextScale
                webViewClient = object : WebViewClient() {
                    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
                        onInterceptWebNavigation(request)

                    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) = onPageStarted(view)

                    override fun onPageFinished(view: WebView, url: String?) = onPageFinished(url, view)

                    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                        if (request.isForMainFrame) onReceivedError(error)
                    }
                }
                webChromeClient = object : WebChromeClient() {
                    override fun onProgressChanged(view: WebView, newProgress: Int) = onWebProgressChanged(newProgress / 100f)
                }
            }
            SwipeRefreshWebViewLayout(context, webView).apply {
                isEnabled = onWebArticleRefresh != null
                setOnRefreshListener { onWebArticleRefresh?.invoke(webView) }
                onWebViewCreated(webView)
            }
        },
        update = { layout ->
            layout.webView.settings.textZoom = initialInAppTextScale
            layout.isRefreshing = refreshContent
        },
    )
}
