/*
 * Sections the sport widget can show, each with its display name resource.
 */
package de.obvovan.focus.ui.widget.sport.model

import androidx.annotation.StringRes
import de.obvovan.focus.R

enum class SportWidgetSection(@StringRes val nameResId: Int) {
    LIVE(R.string.sport_widget_section),
    NEWS_TICKER(R.string.sport_widget_news_section),
}
