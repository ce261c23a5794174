/*
 * Shows or hides all registered views together, and hides them again 4.5 seconds after the last
 * toggle or timer restart. Views are held by weak references, so the manager does not keep them
 * alive. Cleared references are skipped but stay in the list. The shared visible flag decides what
 * a toggle does and which state a newly registered view takes.
 */
package de.obvovan.focus.video.article.view

import android.os.Handler
import android.os.Looper
import java.lang.ref.WeakReference

class ViewFadingManager {
    private var onFadeOutListener: OnFadeOutListener? = null
    private var allViewsVisible = false
    private val fadingViews = ArrayList<WeakReference<FadingView>>()
    private val mainLooperHandler: Handler = Handler(Looper.getMainLooper())
    private val autoFadeOutRunnable = Runnable { fadeOutAllViews() }

    fun cancelAllFadeAnimations() {
        mainLooperHandler.removeCallbacks(autoFadeOutRunnable)
        fadingViews.forEach { it.get()?.cancelFadeAnimations() }
    }

    fun restartAutoFadeOutTimeForAllViews() {
        // Removing first leaves at most one pending fade-out, so repeated calls push the deadline
        // back instead of firing several times.
        mainLooperHandler.removeCallbacks(autoFadeOutRunnable)
        mainLooperHandler.postDelayed(autoFadeOutRunnable, VIDEO_HIDE_CONTROLS_DELAY_MILLIS)
    }

    fun toggleVisibilityForAllViews() {
        if (allViewsVisible) {
            fadeOutAllViews()
        } else {
            fadeInAllViews()
        }
        restartAutoFadeOutTimeForAllViews()
    }

    fun fadeInAllViews() {
        allViewsVisible = true
        fadingViews.forEach { it.get()?.fadeIn() }
    }

    fun fadeOutAllViews() {
        // The listener is told before the flag changes and the views fade, also when the timer
        // fires.
        onFadeOutListener?.onFadeOutAllViews()
        allViewsVisible = false
        fadingViews.forEach { it.get()?.fadeOut() }
    }

    // Might be less confusing to pass in a list of fading views at once
    fun registerFadeOutView(fadingView: FadingView) {
        fadingViews.add(WeakReference(fadingView))
        // A late-registered view is brought straight into the current shared state.
        if (allViewsVisible) {
            fadingView.fadeIn()
        } else {
            fadingView.fadeOut()
        }
    }

    fun setFadeOutListener(onFadeOutListener: OnFadeOutListener?) {
        this.onFadeOutListener = onFadeOutListener
    }

    interface FadingView {
        fun fadeIn()

        fun fadeOut()

        fun cancelFadeAnimations()
    }

    interface OnFadeOutListener {
        fun onFadeOutAllViews()
    }

    companion object {
        private const val VIDEO_HIDE_CONTROLS_DELAY_MILLIS = 4500L
    }
}
