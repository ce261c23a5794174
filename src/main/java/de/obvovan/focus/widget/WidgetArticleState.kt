package de.obvovan.focus.widget

import de.obvovan.focus.data.db.WidgetDatabaseAccess
import de.obvovan.focus.widget.settings.WidgetSettingsAccess

/**
 * Which of its articles a widget shows. The articles are read from the widget database for the
 * widget's topic on first use and kept until forceArticleListRefresh; only the index is stored.
 * Next after the last article shows the first again, previous before the first the last.
 */
class WidgetArticleState(val appWidgetId: Int, currentArticleIndex: Int) {

    var currentArticleIndex: Int = currentArticleIndex
        private set

    private var articles: List<WidgetArticle>? = null

    fun forceArticleListRefresh() {
        articles = null
    }

    /**
     * Null while the widget has no articles.
     */
    fun getCurrentArticle(): WidgetArticle? {
        val widgetArticles = getArticles()
        return if (widgetArticles.isEmpty()) null else widgetArticles[Math.floorMod(currentArticleIndex, widgetArticles.size)]
    }

    fun increaseArticleIndex() {
        moveArticleIndex(1)
    }

    fun decreaseArticleIndex() {
        moveArticleIndex(-1)
    }

    private fun moveArticleIndex(step: Int) {
        val size = getArticles().size
        if (size > 0) {
            currentArticleIndex = Math.floorMod(currentArticleIndex + step, size)
        }
    }

    private fun getArticles(): List<WidgetArticle> =
        articles ?: WidgetDatabaseAccess.getWidgetArticlesForTopic(
            WidgetSettingsAccess.fetchWidgetSettings(appWidgetId).widgetTopic
        ).also { articles = it }
}
