/*
 * Adds a top gap above the Outbrain feed item; other items get no offset from it.
 */
package de.obvovan.focus.advertising.outbrain.sdk_bridge

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Keeps the Outbrain feed apart from the article content above it.
 */
class SdkBridgeItemDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (view is FolSFWebViewWidget) {
            // Converts dp to pixels, e.g. 16 × density 2.0 = 32 px.
            outRect.top = (SPACING_DP * view.resources.displayMetrics.density).toInt()
        }
    }

    private companion object {
        const val SPACING_DP = 16
    }
}
