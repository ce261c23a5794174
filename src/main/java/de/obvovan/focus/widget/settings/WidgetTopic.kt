package de.obvovan.focus.widget.settings

import androidx.annotation.StringRes
import de.obvovan.focus.R

/**
 * What a home-screen widget shows: the top news of the home feed, or the news pushes the device
 * has received. Stored by name in the widget database.
 */
enum class WidgetTopic(@StringRes val titleResId: Int) {
    OVERVIEW(R.string.widget_topic_overview),
    PUSH_FEED(R.string.widget_topic_push_feed),
}
