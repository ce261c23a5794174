package de.obvovan.focus.tracking.firebase

import android.os.Bundle

/**
 * The user added a match to the calendar.
 */
class SportLiveCalenderEntryClickFAEvent(private val title: String?) : FirebaseEventWithPageViewData("sport_live_calendar_entry_click") {
    override val category: String = "sport_live"
    override val extraData: Bundle
        get() = Bundle().apply {
            putString("title", title)
        }
}
