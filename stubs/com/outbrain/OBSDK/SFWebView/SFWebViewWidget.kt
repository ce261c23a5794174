// Stand-in for the Outbrain SDK's Smartfeed web widget (com.outbrain.mobile:obsdk, not served by
// the registry). Only the members the app calls. The widget is a WebView that would load the
// Outbrain feed of the page; with no Outbrain server to reach it loads nothing and stays empty.
package com.outbrain.OBSDK.SFWebView

import android.annotation.SuppressLint
import android.view.ViewGroup
import android.webkit.WebView

/** Told when the user taps a recommendation that leads to the publisher's own site. */
fun interface SFWebViewClickListener {
    fun onOrganicClick(url: String)
}

@SuppressLint("ViewConstructor")
open class SFWebViewWidget(
    container: ViewGroup,
    val pageUrl: String,
    val widgetId: String,
    val widgetIndex: Int,
    val installationKey: String,
    val clickListener: SFWebViewClickListener?,
    val darkMode: Boolean,
) : WebView(container.context) {

    /** The container the feed scrolls in. */
    var container: ViewGroup = container
        private set

    var externalId: String? = null
        private set

    var pubImpId: String? = null
        private set

    fun setExternalSecondaryId(externalId: String?) {
        this.externalId = externalId
    }

    fun setPubImpId(pubImpId: String?) {
        this.pubImpId = pubImpId
    }

    /** The widget moved to another scrolling container. */
    fun setNewContainer(container: ViewGroup) {
        this.container = container
    }

    /** Size or orientation changed: the feed lays itself out again. */
    fun onActivityConfigurationChanged() {
        requestLayout()
    }
}
