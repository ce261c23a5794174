// Stand-in for the AGMA SDK's ID5 response (de.bravirel.agmasdk, not served by any registry): the
// ID5 universal id that AnalyticsEventKt merges into an event's OpenRTB user.
package de.bravirel.agmasdk.android.id5

data class Id5Response(val universalUid: String)
