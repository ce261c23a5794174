package de.obvovan.focus.media

/**
 * A source of audio items that loads them once and tells waiting callers when it is ready.
 */
abstract class AudioMediaSource {

    /** Loads the items; the source is ready (or failed) afterwards. */
    abstract suspend fun load()

    /**
     * Runs [performAction] with true once the source is ready, or false when it failed; at once if
     * it already is. Returns whether it ran at once.
     */
    abstract fun whenReady(performAction: (Boolean) -> Unit): Boolean
}
