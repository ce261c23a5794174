// Stand-in for the AGMA SDK's facade (de.bravirel.agmasdk, not served by any registry): only its
// configuration, whose vendor switch the event queue's consent filter reads (AnalyticsEventKt).
package de.bravirel.agmasdk.android

class AgmaSdk {

    /** With [enforceAgmaVendor], only events whose consent string grants the AGMA vendor are sent. */
    data class Config(val enforceAgmaVendor: Boolean = false)
}
