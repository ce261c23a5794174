package de.obvovan.focus.widget.settings

/**
 * The settings of one home-screen widget, chosen on its settings screen.
 */
data class WidgetSettings(
    val appWidgetId: Int,
    val widgetTopic: WidgetTopic,
    val refreshType: WidgetRefreshType,
)
