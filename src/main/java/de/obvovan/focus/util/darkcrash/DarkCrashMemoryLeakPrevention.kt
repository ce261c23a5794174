/*
 * Ties the WebViews inside one ad view to its attach state: they are resumed when the ad view is
 * attached and paused when it is detached. Nothing happens until enablePrevention() registers the
 * listener. On the first attach, a second listener is put on the parent, and detaching the parent
 * destroys the ad view and its WebViews. A detach from a VerticalRecyclerView also destroys them
 * if the recycler's adapter has changed by the next message loop pass.
 */
package de.obvovan.focus.util.darkcrash

import android.view.View
import android.view.View.OnAttachStateChangeListener
import de.obvovan.focus.advertising.UniversalAdView
import de.obvovan.focus.layout.recycler_view.VerticalRecyclerView
import de.obvovan.focus.util.extractWebViews

class DarkCrashMemoryLeakPrevention(private val adView: UniversalAdView) {
    private var isInitialized = false

    fun enablePrevention() {
        adView.addOnAttachStateChangeListener(object : OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(view: View) {
                onAdViewAttached()
            }

            override fun onViewDetachedFromWindow(view: View) {
                onAdViewDetached()
            }
        })
    }

    private fun onAdViewAttached() {
        // The parent is only known once the view is attached, so the parent listener is added on
        // the first attach and never again.
        if (!isInitialized) {
            (adView.parent as? View)?.addOnAttachStateChangeListener(parentOnAttachStateChangeListener)
            isInitialized = true
        }
        extractWebViews(adView).forEach { it.onResume() }
    }

    private fun onAdViewDetached() {
        destroyIfRecyclerAdapterIsReplaced()
        extractWebViews(adView).forEach { it.onPause() }
    }

    /**
     * Compares the adapter in a later message loop pass; a different adapter means the ad view is destroyed.
     */
    private fun destroyIfRecyclerAdapterIsReplaced() {
        (adView.parent as? VerticalRecyclerView)?.let { recyclerView ->
            val adapter = recyclerView.adapter
            // post delays the comparison until already queued work has run; the adapter captured
            // at detach is then compared with the current one.
            recyclerView.post {
                if (adapter != recyclerView.adapter) {
                    destroyAdView()
                }
            }
        }
    }

    /**
     * Unregisters first, so the listener does not stay on the parent, and then destroys the ad
     * view.
     */
    private fun onParentViewDetached() {
        (adView.parent as? View)?.removeOnAttachStateChangeListener(parentOnAttachStateChangeListener)
        destroyAdView()
    }

    private fun destroyAdView() {
        adView.destroyMe()
        extractWebViews(adView).forEach { it.destroy() }
    }

    private val parentOnAttachStateChangeListener = object : OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(view: View) = Unit
        override fun onViewDetachedFromWindow(view: View) {
            onParentViewDetached()
        }
    }
}
