/*
 * Narrows and enriches stored analytics events. Age filtering drops null entries and events past
 * an hour cutoff, consent filtering reads the queue and can keep only events with a decodable
 * vendor grant, and the ID5 step returns a copy whose user ext includes the response.
 */
@file:JvmName("AnalyticsEventKt")

package de.bravirel.agmasdk.android

import com.iabtcf.decoder.TCString
import de.bravirel.agmasdk.android.id5.Id5Response
import de.bravirel.agmasdk.android.ortb2.User
import de.bravirel.agmasdk.android.ortb2.extByMergingId5Response
import de.bravirel.agmasdk.android.utils.DateUtils
import java.util.Date

fun List<AnalyticsEvent?>.filteredEventsByCreationDate(
    hoursOld: Int = 24
): MutableList<AnalyticsEvent> {
    val nonNilActivities: List<AnalyticsEvent> = this.filterNotNull()
    val filteredNonNilActivities = nonNilActivities.filter { event ->
        val eventDate = DateUtils.dateFromIsoString(event.createdAt)
        // Whole hours, truncated: with the default 24, an event 24 hours 59 minutes old gives 24
        // and is kept.
        val hoursDiffToToday: Int =
            ((Date().time - eventDate.time) / (1000 * 60 * 60)).toInt()
        hoursDiffToToday <= hoursOld
    }
    return filteredNonNilActivities.toMutableList()
}

internal suspend fun AnalyticsEventQueue.filteredEventyByAgmaConsent(
    config: AgmaSdk.Config,
): Pair<List<AnalyticsEvent>, Int> {
    if (config.enforceAgmaVendor) {
        // keep only events whose TCF consent string grants consent to vendor 1122
        val contents = this.getContents()
        val compliantEvents = contents.filter {
            // Null or undecodable consent strings count as not consenting.
            it.consent?.let { encodedString ->
                try {
                    TCString.decode(encodedString).vendorConsent.contains(1122)
                } catch (e: Exception) {
                    false
                }
            } ?: false
        }
        // The second value is how many events were dropped.
        return Pair(compliantEvents, contents.size - compliantEvents.size)
    }
    return Pair(this.getContents(), 0)
}

fun AnalyticsEvent.copyWithId5Response(response: Id5Response): AnalyticsEvent {
    // A missing user starts from User.empty so the merge still has a base.
    val user = this.user ?: User.empty
    return this.copy(
        user = user.copy(
            ext = user.extByMergingId5Response(response)
        )
    )
}
