/*
 * Watches a weakly held WebView for changes to its page URL and HTML. Each fetchWebViewData call
 * switches to the main thread and queues two scripts. Their callbacks report a new URL to the
 * listener and persist changed HTML under creativeId, prefixed with the last URL seen. Calls that
 * find no WebView, or that hit an exception, raise fetchCount.
 */
package de.obvovan.focus.util.darkcrash

import android.util.Log
import android.webkit.WebView
import de.obvovan.focus.util.Utils
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.apache.commons.text.StringEscapeUtils

class UrlMonitor(private val creativeId: String, webView: WebView, private val onUrlChangeListener: (String) -> Unit) {
    private val webViewRef = WeakReference(webView)
    private var lasUrl = ""
    private var lastContentHash = 0
    var fetchCount = 0

    /**
     * fetches content and URL of the WebView; every failed attempt increases [fetchCount]
     */
    suspend fun fetchWebViewData(): Boolean {
        val success = fetchWebViewDataInternal()
        if (!success) {
            fetchCount++
        }
        return success
    }

    private suspend fun fetchWebViewDataInternal(): Boolean {
        var webViewHasData = false
        // WebView methods must be called on the main thread. A true result here only means both
        // scripts were queued, since their results arrive later in callbacks.
        withContext(Dispatchers.Main) {
            try {
                val webView = webViewRef.get()
                webView?.let {
                    fetchWebViewUrl(it)
                    fetchWebViewContent(it)
                    webViewHasData = true
                }
            } catch (exception: Exception) {
                // ignored, the fetch simply counts as failed
            }
        }
        return webViewHasData
    }

    /**
     * reads the currently displayed URL of the WebView
     */
    private fun fetchWebViewUrl(webView: WebView) {
        val getUrlFunction = "(function() { return window.location.href.toString(); })();"
        webView.evaluateJavascript(getUrlFunction) { string -> onUrlFetched(string) }
    }

    private fun fetchWebViewContent(webView: WebView) {
        val getHtmlFunction = "(function() { return ('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>'); })();"
        webView.evaluateJavascript(getHtmlFunction) { string -> onContentFetched(string) }
    }

    private fun onContentFetched(newContent: String?) {
        // Skips empty results and content whose hash equals the last stored one, so an unchanged
        // page is persisted only once.
        val content = newContent?.takeIf { it.isNotEmpty() && newContent.hashCode() != lastContentHash }
        content?.let {
            lastContentHash = newContent.hashCode()
            // evaluateJavascript delivers a JSON-encoded string, so the escapes are undone and the
            // enclosing quotes removed before storing.
            val unescaped = StringEscapeUtils.unescapeEcmaScript(newContent)
            val htmlContent = unescaped.removeSurrounding("\"")

            WebViewContentStorage.persist(creativeId, "<!-- $lasUrl -->\n" + htmlContent)
        }
    }

    /**
     * It keeps the last url, so it only notifies the listener, when the
     * url has really changed
     */
    private fun onUrlFetched(newUrl: String?) {
        // Results without "http", such as a JSON null, are ignored. The quotes added by
        // evaluateJavascript are stripped before comparing.
        val url = newUrl
            ?.takeIf { newUrl.contains("http") }
            ?.removeSurrounding("\"")

        url?.let {
            if (url != lasUrl) {
                onUrlChangeListener(url)
                lasUrl = url
                Log.i(Utils.getLogTag(this), url)
            }
        }
    }

}
