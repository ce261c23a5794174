package de.obvovan.focus.widget

import de.obvovan.focus.data.db.WidgetDatabaseAccess

/**
 * The article state of each widget in the widget database.
 */
object WidgetArticleStateAccess {

    /**
     * Null for a widget that has no state yet.
     */
    @JvmStatic
    fun getWidgetArticleState(appWidgetId: Int): WidgetArticleState? =
        WidgetDatabaseAccess.getWidgetStateById(appWidgetId)

    @JvmStatic
    fun putWidgetArticleState(widgetArticleState: WidgetArticleState) {
        WidgetDatabaseAccess.insertWidgetArticleState(widgetArticleState)
    }

    @JvmStatic
    fun removeWidgetArticleState(appWidgetId: Int) {
        WidgetDatabaseAccess.deleteWidgetArticleStateById(appWidgetId)
    }
}
