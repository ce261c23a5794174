package de.obvovan.focus.widget.settings

import de.obvovan.focus.data.db.WidgetDatabaseAccess

/**
 * The settings of each widget in the widget database. A widget without stored settings shows the
 * overview and is refreshed by hand, the same values an unreadable stored row maps to.
 */
object WidgetSettingsAccess {

    @JvmStatic
    fun fetchWidgetSettings(appWidgetId: Int): WidgetSettings =
        WidgetDatabaseAccess.getWidgetSettingsById(appWidgetId)
            ?: WidgetSettings(appWidgetId, WidgetTopic.OVERVIEW, WidgetRefreshType.MANUEL_REFRESH)

    @JvmStatic
    fun putWidgetSettings(widgetSettings: WidgetSettings) {
        WidgetDatabaseAccess.createOrUpdateWidgetSettings(widgetSettings)
    }

    @JvmStatic
    fun removeWidgetSettings(appWidgetId: Int) {
        WidgetDatabaseAccess.deleteSettingsById(appWidgetId)
    }
}
