package de.obvovan.focus.advertising

/**
 * Loads the ad of one network into a [UniversalAdView] and releases it again.
 */
abstract class BaseAdViewManager(@JvmField protected val universalAdView: UniversalAdView) {

    /** What the slot asked for and got, for the debug info. */
    protected abstract fun createDebugMessage(): String

    /** Sends the request; the state says whether one went out. */
    protected abstract fun loadAd(): LoadingState

    protected abstract fun destroy()

    /** The screen came back to the front; a running ad resumes. */
    internal open fun resumeAd() = Unit

    internal open fun pauseAd() = Unit

    internal fun load(): LoadingState = loadAd()

    internal fun debugMessage(): String = createDebugMessage()

    internal fun release() = destroy()
}
