// Stand-in for the Sourcepoint consent library's WebView extension (com.sourcepoint.cmplibrary,
// not served by any registry): hands the app's consent to the consent script of a web page, so
// the page does not ask again.
package com.sourcepoint.cmplibrary.util.extensions

import android.webkit.WebView
import com.sourcepoint.cmplibrary.model.exposed.SPConsents
import org.json.JSONObject

fun WebView.preloadConsent(consents: SPConsents) {
    val json = JSONObject()
        .put("tcString", consents.tcString)
        .put("vendorGrants", JSONObject(consents.vendorGrants))
    evaluateJavascript("window.postMessage({spPreloadConsent: $json}, '*');", null)
}
