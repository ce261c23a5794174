package de.obvovan.focus.overview.model

import de.obvovan.focus.data.SectionItemEntity
import de.obvovan.focus.overview.extra_items.ExtraItemEntity
import de.obvovan.focus.resource.Ressorts
import de.obvovan.focus.resource.sidebar.SidebarItem
import de.obvovan.focus.teaser.model.TeaserEntity

/**
 * The overview feed as the overview shows it: breaking news, top news with their extra items,
 * and the sections in the order the user gave the sidebar.
 */
class OverviewData(val listContentEntity: ListContentEntity) {

    /**
     * Null when the feed has no breaking news.
     */
    val breakingNewsTeaser: List<TeaserEntity>?
        get() = listContentEntity.breakingNews?.teasers?.takeIf { it.isNotEmpty() }

    val topNews: List<TeaserEntity>
        get() = listContentEntity.topNews.teasers.orEmpty()

    val topNewsExtraItems: List<ExtraItemEntity>
        get() = listContentEntity.getSortedSectionExtraItems(TOP_NEWS_SECTION_ID)

    /**
     * Sections whose title has no sidebar item keep their feed order among themselves.
     */
    val sortedRessortSectionItems: List<SectionItemEntity>
        get() {
            val sortIndexMap = Ressorts.getRessortSortIndexMap()
            return listContentEntity.ressortSections.sortedWith { lhs, rhs ->
                val lhsPos = sortIndexMap[SidebarItem.getByName(lhs.title)]
                val rhsPos = sortIndexMap[SidebarItem.getByName(rhs.title)]
                when {
                    lhsPos == null && rhsPos == null -> 0
                    lhsPos == null -> 1
                    rhsPos == null -> -1
                    else -> lhsPos.compareTo(rhsPos)
                }
            }
        }

    fun getSectionExtraItems(sectionItemEntity: SectionItemEntity): List<ExtraItemEntity> =
        listContentEntity.getSortedSectionExtraItems(sectionItemEntity.title.orEmpty())

    companion object {
        const val TOP_NEWS_SECTION_ID = "top_news"
    }
}
