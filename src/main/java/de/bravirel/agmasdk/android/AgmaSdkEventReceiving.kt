package de.bravirel.agmasdk.android

import de.bravirel.agmasdk.android.ortb2.App
import de.bravirel.agmasdk.android.ortb2.User

/**
 * Both app and user default to null, so callers may trigger an event without either.
 */
interface AgmaSdkEventReceiving {
    /**
     * Triggers an event, optionally with OpenRTB app and user values.
     * @param app - optional OpenRTB App object
     * @param user - optional OpenRTB User object
     */
    fun triggerEvent(
        app: App? = null,
        user: User? = null
    )
}
