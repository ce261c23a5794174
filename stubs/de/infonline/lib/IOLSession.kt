// Stand-in for the INFOnline SZM measurement library (de.infonline.lib, not served by any
// registry). Only what IvwTracker and the settings screens call: a session per type that, once initialised, keeps the
// events it is handed (nothing is sent anywhere).
package de.infonline.lib

import android.content.Context

enum class IOLSessionType { SZM }

enum class IOLSessionPrivacySetting { LIN }

abstract class IOLEvent internal constructor(val type: String, val category: String?, val comment: String?)

class IOLViewEvent(type: IOLViewEventType, category: String?, comment: String?) :
    IOLEvent(type.name, category, comment) {
    enum class IOLViewEventType { Appeared }
}

class IOLVideoEvent(type: IOLVideoEventType, category: String?, comment: String?) :
    IOLEvent(type.name, category, comment) {
    enum class IOLVideoEventType { Play, Pause, Stop }
}

class IOLSession private constructor(val type: IOLSessionType) {

    var offerIdentifier: String? = null
        private set
    var privacySetting: IOLSessionPrivacySetting? = null
        private set

    private val logged = mutableListOf<IOLEvent>()

    /** The events logged since the session was initialised, oldest first. */
    val loggedEvents: List<IOLEvent> get() = synchronized(logged) { logged.toList() }

    fun initIOLSession(context: Context, offerIdentifier: String, debug: Boolean, privacySetting: IOLSessionPrivacySetting) {
        this.offerIdentifier = offerIdentifier
        this.privacySetting = privacySetting
    }

    /** Events before initIOLSession are dropped, as the library does. */
    fun logEvent(event: IOLEvent) {
        if (offerIdentifier != null) synchronized(logged) { logged += event }
    }

    companion object {
        private val sessions = mutableMapOf<IOLSessionType, IOLSession>()
        private var startedActivities = 0

        /** Whether an activity of the app is started (between onActivityStart and onActivityStop). */
        @JvmStatic
        val isAppInForeground: Boolean get() = synchronized(sessions) { startedActivities > 0 }

        @JvmStatic
        fun onActivityStart() = synchronized(sessions) { startedActivities++ }

        @JvmStatic
        fun onActivityStop() = synchronized(sessions) { if (startedActivities > 0) startedActivities-- }

        @JvmStatic
        fun getSessionForType(type: IOLSessionType): IOLSession = synchronized(sessions) {
            sessions.getOrPut(type) { IOLSession(type) }
        }
    }
}
