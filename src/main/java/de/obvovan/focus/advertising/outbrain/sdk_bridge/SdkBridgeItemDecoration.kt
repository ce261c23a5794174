package de.obvovan.focus.advertising.outbrain.sdk_bridge

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Sets the Smartfeed item of a list apart from the content above it by a gap of 16dp.
 */
class SdkBridgeItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (view is FolSFWebViewWidget.ItemView) {
            outRect.top = (16 * view.resources.displayMetrics.density).toInt()
        }
    }
}
