/*
 * Bridges a JavaScript call from a WebView page to a Kotlin close-docking callback.
 */
package de.obvovan.focus.ui.common

import android.webkit.JavascriptInterface

class VideoCloseDockingListener(
        private val onCloseDockClicked: () -> Unit
) {

    @JavascriptInterface
    fun onCloseDockingMode() = onCloseDockClicked()
}
