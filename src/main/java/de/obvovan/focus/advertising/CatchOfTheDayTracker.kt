package de.obvovan.focus.advertising

import java.time.LocalDate

/**
 * Counts the page impressions of the current day; ad requests carry the count (keyword
 * site_visit), so frequency-capped campaigns can reach the user at the n-th page of a day.
 */
object CatchOfTheDayTracker {

    private var day: LocalDate = LocalDate.now()
    private var count = 0

    @JvmStatic
    @Synchronized
    fun countPageImpression() {
        rollOver()
        count++
    }

    @JvmStatic
    @Synchronized
    fun getPageImpressionCount(): Int {
        rollOver()
        return count
    }

    private fun rollOver() {
        val today = LocalDate.now()
        if (today != day) {
            day = today
            count = 0
        }
    }
}
