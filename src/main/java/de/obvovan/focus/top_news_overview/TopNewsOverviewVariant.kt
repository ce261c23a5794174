/*
 * A closed set of variants. TopNewsOverview draws a card for V1, V2 and V3, and nothing for
 * TopNewsOverviewDefault.
 */
package de.obvovan.focus.top_news_overview

sealed class TopNewsOverviewVariant {
    data object TopNewsOverviewDefault : TopNewsOverviewVariant()

    data object TopNewsOverviewV1 : TopNewsOverviewVariant()

    data object TopNewsOverviewV2 : TopNewsOverviewVariant()

    data object TopNewsOverviewV3 : TopNewsOverviewVariant()
}
