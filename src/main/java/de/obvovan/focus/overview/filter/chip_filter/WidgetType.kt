/*
 * Widget kinds offered in the chip filter dialog, each carrying its label's string resource id.
 */
package de.obvovan.focus.overview.filter.chip_filter

import de.obvovan.focus.R

enum class WidgetType(val value: Int) {
    FINANZEN(R.string.home_chip_filter_dialog_finanzen_widgets),
    WEATHER(R.string.home_chip_filter_dialog_weather_widgets)
}
