/*
 * Extension functions narrow the overview's top news, ressort sections and their carousels to the
 * categories chosen as chip filters, and count or list what such filtering leaves. Each filtering
 * path reads the config entries flagged checkEntirePath, treats those not selected as disabled sub
 * channels, and passes both lists to isFilteredTeaser. That check matches a teaser's last ressort
 * against each path as a case-insensitive prefix. The first count top-news teasers always stay, so
 * calcTeasers and getAvailableFilters only look at top news past them.
 */
package de.obvovan.focus.overview.filter.chip_filter

import de.obvovan.focus.data.SectionItemEntity
import de.obvovan.focus.overview.extra_items.ExtraItemEntity
import de.obvovan.focus.overview.model.OverviewData
import de.obvovan.focus.teaser.model.TeaserEntity
import de.obvovan.focus.view.carousel.CarouselEntity
import de.obvovan.focus.view.carousel.CarouselItemEntity
import de.obvovan.focus.view.carousel.CarouselTeaserItemEntity

fun OverviewData.getAdjustedTopNews(
    filterEnabled: Boolean, count: Int,
    filterList: List<ChipFilterCategoryConfigItem>,
): List<TeaserEntity> {
    // With filtering off the full list is returned; with filtering on but nothing selected only
    // the first count teasers remain.
    if (!filterEnabled) {
        return topNews
    } else {
        if (filterList.isEmpty()) {
            return topNews.take(count)
        } else {

            val config = ChipFilterRemoteConfig()

            val disabledSubChannels = getDisabledSubChannels(config.config, filterList)

            // The first count teasers pass regardless of category, and later ones must match; with
            // count 3 and ten teasers of which five later ones match, eight remain.
            return topNews.filterIndexed { i, teaser: TeaserEntity ->
                i < count || isFilteredTeaser(
                    teaser,
                    filterList,
                    disabledSubChannels,
                )
            }
        }
    }
}

fun OverviewData.getAdjustedTopNewsExtraItems(
    filterEnabled: Boolean,
    filterList: List<ChipFilterCategoryConfigItem>,
): List<ExtraItemEntity> {
    if (!filterEnabled) {
        return topNewsExtraItems
    } else {
        // An empty selection hides all extra items here, unlike top news, which still keeps its
        // first count teasers.
        if (filterList.isEmpty()) {
            return emptyList()
        } else {
            return getFilteredExtraItems(topNewsExtraItems, filterList)
        }
    }
}

/**
 * Carousel sub items that are teasers must pass the category check, while other sub items and
 * non-carousel items are kept; a second pass then drops carousels whose item list ended up empty
 * or null.
 */
private fun getFilteredExtraItems(
    extraItems: List<ExtraItemEntity>,
    filterList: List<ChipFilterCategoryConfigItem>,
): List<ExtraItemEntity> {
    val config = ChipFilterRemoteConfig()

    val disabledSubChannels = getDisabledSubChannels(config.config, filterList)

    return extraItems.map { item ->
        when (item) {
            is CarouselEntity -> {
                val filteredItems = item.items?.filter { subItem ->
                    if (subItem is CarouselTeaserItemEntity) {
                        isFilteredTeaser(
                            subItem,
                            filterList,
                            disabledSubChannels,
                        )
                    } else {
                        true
                    }
                }

                // copy keeps the carousel's other fields and replaces only its items.
                item.copy(items = filteredItems)
            }

            else -> item
        }
    }.filter { item: ExtraItemEntity ->
        when (item) {
            is CarouselEntity -> item.items?.isNotEmpty() ?: false
            else -> true
        }
    }
}

fun OverviewData.getAdjustedRessortSections(
    filterEnabled: Boolean,
    filterList: List<ChipFilterCategoryConfigItem>,
): List<SectionItemEntity> {
    if (filterEnabled) {
        // An empty selection hides every section; otherwise each section is rebuilt with only its
        // matching teasers and dropped if none remain.
        if (filterList.isEmpty()) {
            return emptyList()
        } else {
            val config = ChipFilterRemoteConfig()

            val disabledSubChannels = getDisabledSubChannels(config.config, filterList)

            return sortedRessortSectionItems
                .map { section: SectionItemEntity ->
                    val filteredTeasers = section.teasers.filter { teaser ->
                        isFilteredTeaser(teaser, filterList, disabledSubChannels)
                    }

                    SectionItemEntity(
                        title = section.title,
                        url = section.url.toString(),
                        teasers = filteredTeasers,
                    )
                }
                .filter { section: SectionItemEntity -> section.teasers.isNotEmpty() }
        }
    } else {
        return sortedRessortSectionItems
    }
}

fun OverviewData.getAdjustedSectionExtraItems(
    sectionItemEntity: SectionItemEntity,
    filterEnabled: Boolean,
    filterList: List<ChipFilterCategoryConfigItem>,
): List<ExtraItemEntity> {
    if (!filterEnabled) {
        return getSectionExtraItems(sectionItemEntity)
    } else {
        // Same rules as the top-news extras, applied to the extras that getSectionExtraItems
        // returns for this one section.
        if (filterList.isEmpty()) {
            return emptyList()
        } else {
            return getFilteredExtraItems(getSectionExtraItems(sectionItemEntity), filterList)
        }
    }
}

private fun isFilteredTeaser(
    entity: TeaserEntity,
    allowList: List<ChipFilterCategoryConfigItem>,
    disabledSubChannels: List<ChipFilterCategoryConfigItem>,
): Boolean {

    // Teasers without ressort can't be filtered by category, so they are always shown
    return entity.ressortList.orEmpty().let { ressortList ->

        if (ressortList.isEmpty()) return true // empty news should always be shown

        // For example, a last ressort "politik/ausland" with allowed path "politik" but disabled
        // sub channel path "politik/ausland" is hidden, while "politik/inland" is shown.
        allowList.any { allowedTopic ->
            // path of the last ressort
            val topNews = ressortList.lastOrNull()

            // shown if it matches an allowed path and no disabled sub channel
            topNews?.startsWithOneOfPaths(allowedTopic.paths) == true
                    &&
                    !disabledSubChannels.any { disabledTopic ->
                        topNews.startsWithOneOfPaths(disabledTopic.paths)
                    }
        }
    }
}

// case-insensitive prefix check against each of the given paths
private fun String.startsWithOneOfPaths(paths: List<String>?): Boolean {
    // A null paths list matches nothing, so such an entry never allows or disables a teaser.
    paths?.forEach {
        if (this.startsWith(it, true)) return true
    }
    return false
}

fun OverviewData.calcTeasers(
    count: Int,
    filterList: List<ChipFilterCategoryConfigItem>,
): Int {
    // Subtracting count removes the always-kept head; with 10 top news, count 3 and five later
    // matches, 8 − 3 gives 5, and an empty selection gives at most count teasers, so this part is
    // 0.
    var contentCount =
        (getAdjustedTopNews(true, count, filterList).size - count).coerceAtLeast(0)

    getAdjustedRessortSections(true, filterList).forEach { section ->
        contentCount += section.teasers.size
    }

    // A carousel adds its whole item count when its first item is a teaser; getFilteredExtraItems
    // has already dropped empty carousels, so index 0 exists.
    getAdjustedTopNewsExtraItems(
        true,
        filterList,
    ).forEach { item ->
        contentCount += (item as? CarouselEntity)?.items
            ?.takeIf { it[0] is CarouselTeaserItemEntity }?.size
            ?: 0
    }

    // Section extras are looked up for every unfiltered section, including sections the filter
    // hides.
    sortedRessortSectionItems.forEach { section ->
        getAdjustedSectionExtraItems(
            section,
            true,
            filterList,
        ).forEach { item ->
            contentCount += (item as? CarouselEntity)?.items
                ?.takeIf { it[0] is CarouselTeaserItemEntity }?.size
                ?: 0
        }
    }
    return contentCount
}

/**
 * Keeps allow-list entries that match at least one teaser in top news past count, in top-news
 * carousels, in section teasers or in section carousels; disabled sub channels play no part here.
 */
fun OverviewData.getAvailableFilters(
    allowList: List<ChipFilterCategoryConfigItem>,
    count: Int,
): List<ChipFilterCategoryConfigItem> {
    return allowList.filter { displayFilter ->
        topNews.drop(count).any { teaser: TeaserEntity ->
            teaser.containsTopic(
                displayFilter,
            )
        } ||
                topNewsExtraItems.any { item ->
                    item is CarouselEntity && item.items?.any { subItem ->

                        if (subItem is CarouselTeaserItemEntity) {
                            subItem.containsTopic(
                                displayFilter,
                            )
                        } else {
                            false
                        }
                    } == true
                } ||
                sortedRessortSectionItems.any { section ->
                    section.teasers.any {
                        it.containsTopic(
                            displayFilter,
                        )
                    }
                } ||
                sortedRessortSectionItems.any { section ->
                    getSectionExtraItems(section).any { item ->
                        item is CarouselEntity &&
                                item.items?.any { subItem ->
                                    if (subItem is CarouselTeaserItemEntity) {
                                        subItem.containsTopic(displayFilter)
                                    } else {
                                        false
                                    }
                                } == true
                    }
                }
    }
}

private fun TeaserEntity.containsTopic(displayFilter: ChipFilterCategoryConfigItem): Boolean {
    return this.ressortList.orEmpty()
        .lastOrNull()
        ?.startsWithOneOfPaths(displayFilter.paths) == true
}

// Allow list entries that check the entire path and are not selected in the filter list
private fun getDisabledSubChannels(
    config: ChipFilterConfigItem,
    filterList: List<ChipFilterCategoryConfigItem>,
): List<ChipFilterCategoryConfigItem> {
    // A null allowList yields no disabled channels; entries are compared to the selection by
    // displayName, so a selected checkEntirePath entry is never disabled.
    return config.allowList
        ?.filter {
            it.checkEntirePath
        }
        ?.filter { disabledSubChannel ->
            !filterList.any { it.displayName == disabledSubChannel.displayName }
        } ?: emptyList()
}
