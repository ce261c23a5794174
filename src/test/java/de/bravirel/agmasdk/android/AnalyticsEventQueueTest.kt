/*
 * Tests the consent checks on TCF strings and the event queue that filters by them. tcString
 * writes a complete consent string bit by bit, so the checks decode real input; event makes events
 * that differ only in id and consent. The queue is expected to copy lists both ways and to drop
 * events by age or missing consent, counting what it drops.
 */
package de.bravirel.agmasdk.android

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.text.SimpleDateFormat
import java.util.Base64
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class AnalyticsEventQueueTest {

    /** A TCF v2 core string granting vendor consent to exactly the given vendors (range encoding). */
    private fun tcString(vararg vendors: Int): String {
        val bits = StringBuilder()
        fun put(value: Int, width: Int) {
            // Writes value most significant bit first in exactly width bits; put(5, 4) appends
            // 0101.
            for (i in width - 1 downTo 0) bits.append(if ((value shr i) and 1 == 1) '1' else '0')
        }
        // version 2, created, last updated, cmp id/version, screen, language, vendor list version
        put(2, 6); put(0, 18); put(0, 18); put(0, 18); put(0, 18)
        put(0, 12); put(0, 12); put(0, 6); put(0, 12); put(0, 12)
        // policy version, service specific, non-standard stacks, special features, purposes, LI,
        // purpose one treatment, publisher country
        put(2, 6); put(0, 1); put(0, 1); put(0, 12); put(0, 24); put(0, 24); put(0, 1); put(0, 12)
        // Range encoding: the highest vendor id, encoding flag 1, the number of entries, then each
        // vendor as a single id rather than a range (flag 0).
        put(vendors.maxOrNull() ?: 0, 16); put(1, 1); put(vendors.size, 12)
        vendors.forEach { put(0, 1); put(it, 16) }
        put(0, 16); put(0, 1) // no legitimate interests
        put(0, 12) // no publisher restrictions
        // One vendor gives 288 bits, exactly 36 bytes. Each further vendor adds 17 bits, so two
        // give 305, padded with zeros to 312, or 39 bytes.
        while (bits.length % 8 != 0) bits.append('0')
        val bytes = ByteArray(bits.length / 8) { bits.substring(it * 8, it * 8 + 8).toInt(2).toByte() }
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes)
    }

    private fun event(id: String, consent: String?) =
        AnalyticsEvent(consent, id, null, "code", "batch", null, null, null, "2026-01-01T00:00:00Z")

    @Test
    fun consentRulesReadVendorConsentsAndRefuseUndecodableStrings() {
        // The test expects vendor 1122 alone to pass the first check but not the second, which
        // passes with 131 added. Text that is no consent string fails both rather than throwing.
        assertTrue(tcString(1122).isAllowedAgmaConsentString())
        assertFalse(tcString(1122).hasRequiredConsentsForId5())
        assertTrue(tcString(131, 1122).hasRequiredConsentsForId5())
        assertFalse(tcString(131).isAllowedAgmaConsentString())
        assertFalse("no consent string".isAllowedAgmaConsentString())
        assertFalse("no consent string".hasRequiredConsentsForId5())
    }

    @Test
    fun queueFiltersByConsentAndHandsOutCopies() = runBlocking {
        val queue = AnalyticsEventQueue()
        val given = mutableListOf(event("a", tcString(1122)), event("b", tcString(7)))
        queue.setContents(given)
        // Clearing the caller's list leaves the queue full, so setContents kept its own copy.
        given.clear()
        queue.add(event("c", null))
        val snapshot = queue.getContents()
        queue.add(event("d", tcString(1122)))

        // b grants only vendor 7 and c has no consent string, so only a and d pass.
        val allowed = queue.filter { it.consent?.isAllowedAgmaConsentString() ?: false }
        assertEquals(listOf("a", "d"), allowed.map { it.id })
        assertEquals(listOf("a", "b", "c"), snapshot.map { it.id })
        assertEquals(4, queue.size())
        queue.doEmpty()
        assertTrue(queue.isEmpty())
    }

    @Test
    fun eventsPastTheAgeLimitOrWithoutAgmaConsentAreDropped() = runBlocking {
        val iso = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
        // The extra minute keeps each age clear of the limit while the test runs. hoursAgo(24) is
        // 24 hours and a minute old, which the default limit keeps and hoursOld = 2 drops.
        fun hoursAgo(hours: Long) = iso.format(Date(System.currentTimeMillis() - hours * 3_600_000 - 60_000))
        val events = listOf(
            event("fresh", null).copy(createdAt = hoursAgo(1)),
            event("day", null).copy(createdAt = hoursAgo(24)),
            null,
            event("old", null).copy(createdAt = hoursAgo(25)),
        )
        assertEquals(listOf("fresh", "day"), events.filteredEventsByCreationDate().map { it.id })
        assertEquals(listOf("fresh"), events.filteredEventsByCreationDate(hoursOld = 2).map { it.id })

        val queue = AnalyticsEventQueue()
        queue.setContents(listOf(event("a", tcString(1122)), event("b", tcString(7)), event("c", null), event("d", "no consent string")))
        val (kept, dropped) = queue.filteredEventyByAgmaConsent(AgmaSdk.Config(enforceAgmaVendor = true))
        assertEquals(listOf("a"), kept.map { it.id })
        // With enforcement, b, c and d are dropped: b for its vendor, c for having no consent
        // string and d for text that does not decode. Without enforcement, all four stay.
        assertEquals(3, dropped)
        assertEquals(4 to 0, queue.filteredEventyByAgmaConsent(AgmaSdk.Config()).let { it.first.size to it.second })
    }
}
