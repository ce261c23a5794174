package de.obvovan.focus

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner

/**
 * The user's session in the app: it starts when the app comes to the foreground and ends when it
 * goes to the background. A Custom Tab opened from the app belongs to the session, so leaving for
 * it and coming back from it neither ends nor starts one.
 */
object SessionObserver : DefaultLifecycleObserver {

    interface SessionCallback {
        fun onSessionStarted()

        fun onSessionEnded()
    }

    private val listeners = mutableSetOf<SessionCallback>()

    private var customTabShown = false

    init {
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    @JvmStatic
    fun addListener(listener: SessionCallback) {
        listeners.add(listener)
    }

    @JvmStatic
    fun onCustomTabShown() {
        customTabShown = true
    }

    @JvmStatic
    fun onCustomTabHidden() {
        customTabShown = false
    }

    override fun onStart(owner: LifecycleOwner) {
        if (!customTabShown) {
            listeners.toList().forEach { it.onSessionStarted() }
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        if (!customTabShown) {
            listeners.toList().forEach { it.onSessionEnded() }
        }
    }
}
