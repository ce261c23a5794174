/*
 * Bridges the JavaScript call onCloseDockingMode to the Kotlin callback given at construction.
 */
package de.obvovan.focus.ui.screen.webarticle

import android.webkit.JavascriptInterface

class VideoCloseDockingListener(
    private val onCloseDockClicked: () -> Unit
) {
    @JavascriptInterface
    fun onCloseDockingMode() = onCloseDockClicked()
}
