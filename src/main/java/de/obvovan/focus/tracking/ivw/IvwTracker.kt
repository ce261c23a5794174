/*
 * Reports page impressions built from one IvwData to two measurement sessions, the SZM IOLSession
 * and an IOMB Measurement. Call init before trackPI, because trackIombEvent reads the lateinit
 * iombSession and throws if it is unset. Each trackPI call logs the data, updates DebugView and
 * then forwards one event to each session. The enabled flag changes only the DebugView values and
 * counter; events are forwarded whether or not tracking is enabled.
 */
package de.obvovan.focus.tracking.ivw

import android.content.Context
import android.util.Log

import de.obvovan.focus.geek.debug.DebugView
import de.obvovan.focus.preferences.LoggingPrefs
import de.obvovan.focus.util.LogUtils
import de.infonline.lib.IOLEvent
import de.infonline.lib.IOLSession
import de.infonline.lib.IOLSessionPrivacySetting
import de.infonline.lib.IOLSessionType
import de.infonline.lib.IOLVideoEvent
import de.infonline.lib.IOLViewEvent
import de.infonline.lib.iomb.IOLDebug
import de.infonline.lib.iomb.IOMB
import de.infonline.lib.iomb.measurements.Measurement
import de.infonline.lib.iomb.measurements.iomb.IOMBSetup

object IvwTracker {
    private var enabled: Boolean = false
    /**
     * Impression count shown in DebugView, set back to zero by resetCounter.
     */
    private var counter = 0

    private val iolSession = IOLSession.getSessionForType(IOLSessionType.SZM)
    private lateinit var iombSession: Measurement

    @JvmStatic
    fun init(context: Context) {
        iolSession.initIOLSession(context, "your-offer-id", false, IOLSessionPrivacySetting.LIN)
        IOLDebug.setDebugMode(false)
        // createBlocking builds the IOMB session synchronously, so init does not return until it
        // exists.
        iombSession = IOMB.createBlocking(
            IOMBSetup(
                "https://data-placeholder.apps.iocnt.de",
                "your-offer-id",
            ),
        )
    }

    @JvmStatic
    fun resetCounter() {
        counter = 0
    }

    fun setTrackingEnabled(enabled: Boolean) {
        IvwTracker.enabled = enabled
    }

    fun trackPI(trackingData: IvwData?, pageName: String?) {
        if (trackingData == null) {
            // The new exception only supplies the caller's stack trace to the warning; nothing is
            // counted, displayed or sent.
            Log.w(LogUtils.getLogTag(this), "Unable to track PI", IllegalStateException("Stacktrace :)"))
            return
        }
        if (LoggingPrefs.isLoggingEnabled()) {
            Log.d(LogUtils.getLogTag(IvwTracker::class.java, "trackPI"), trackingData.getLogMessage())
        }

        // Pre-increment means the first enabled impression after a reset shows 1, while disabled
        // calls show the counter unchanged with "N/A".
        if (enabled) {
            DebugView.setIVWValues(
                ++counter,
                trackingData.getContentCode(),
                trackingData.getIVWCode(),
                pageName.orEmpty()
            )
        } else {
            DebugView.setIVWValues(counter, null, "N/A", pageName.orEmpty())
        }
        trackIolEvent(trackingData)
        trackIombEvent(trackingData)
    }

    private fun trackIolEvent(trackingData: IvwData) {
        val iolEventType = trackingData.getIolEventType()
        val iolVideoEventType = trackingData.getIolVideoEventType()
        // A view event type takes precedence over a video event type; with neither set, nothing is
        // logged to the SZM session.
        val event: IOLEvent? = when {
            iolEventType != null -> {
                IOLViewEvent(
                    iolEventType,
                    trackingData.getIVWCode(),
                    trackingData.getComment(),
                )
            }

            iolVideoEventType != null -> {
                IOLVideoEvent(
                    iolVideoEventType,
                    trackingData.getIVWCode(),
                    trackingData.getComment(),
                )
            }

            else -> null
        }
        event?.let {
            iolSession.logEvent(it)
        }
    }

    private fun trackIombEvent(trackingData: IvwData) {
        val iombEventType = trackingData.getIombEventType()
        val iombVideoEventType = trackingData.getIombVideoEventType()
        // Same selection as trackIolEvent, built from the IOMB library's own event classes and the
        // IOMB event types.
        val event: de.infonline.lib.iomb.IOLEvent? = when {
            iombEventType != null -> {
                de.infonline.lib.iomb.IOLViewEvent(
                    iombEventType,
                    trackingData.getIVWCode(),
                    trackingData.getComment(),
                )
            }

            iombVideoEventType != null -> {
                de.infonline.lib.iomb.IOLVideoEvent(
                    iombVideoEventType,
                    trackingData.getIVWCode(),
                    trackingData.getComment(),
                )
            }

            else -> null
        }
        event?.let {
            iombSession.logEvent(it)
        }
    }

}
