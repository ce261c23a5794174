package de.obvovan.focus.utils

import android.content.Context

// Calculates the normalized font scale in percent (truncated, so not exact).
fun Context.getNormalizedSystemFontScaleForWebView(): Int {
    // A scale of 1.5 gives 150; any fraction of a percent is dropped, never rounded up.
    return (resources.configuration.fontScale * 100).toInt()
}
