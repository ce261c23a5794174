package de.obvovan.focus.advertising.outbrain.article_widget

import android.webkit.JavascriptInterface
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb

/**
 * A partner widget as one HTML page: its style, markup and script on the given background.
 */
data class HtmlPageData(val styleTag: String, val js: String, val html: String, val backgroundColor: Color) {

    val completeHtml: String
        get() {
            val background = String.format("#%06X", backgroundColor.toArgb() and 0xFFFFFF)
            return "<!DOCTYPE html><html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">" +
                "$styleTag<style>body{margin:0;background-color:$background;}</style></head>" +
                "<body>$html$js</body></html>"
        }
}

/**
 * What the widget's page calls as window.JavaScriptBridge: the height of its document, after an
 * accordion opened or closed.
 */
class JavaScriptInterface(private val onHeightChanged: (Int) -> Unit) {

    @JavascriptInterface
    fun onContentHeightChanged(height: Int) = onHeightChanged(height)
}
