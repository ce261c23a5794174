/*
 * A closed set of positions that Item passes to each top news card: top, middle, bottom or single
 * element.
 */
package de.obvovan.focus.top_news_overview

sealed class TopNewsOverviewPosition {
    data object TopElement : TopNewsOverviewPosition()
    data object MiddleElement : TopNewsOverviewPosition()
    data object BottomElement : TopNewsOverviewPosition()
    data object SingleElement : TopNewsOverviewPosition()
}
