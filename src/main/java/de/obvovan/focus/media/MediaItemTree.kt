package de.obvovan.focus.media

import android.net.Uri
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import com.google.common.collect.ImmutableList
import de.obvovan.focus.domain.model.EntertainmentModel
import de.obvovan.focus.domain.model.NewsEntertainment
import de.obvovan.focus.domain.model.OutroEntertainment
import de.obvovan.focus.domain.model.TealiumTracking
import de.obvovan.focus.overview.filter.chip_filter.ChipFilterCategoryConfigItem
import de.obvovan.focus.overview.filter.chip_filter.ChipFilterPreference
import de.obvovan.focus.tracking.tealium.TealiumHelper

/**
 * Holds a tree of [MediaItem]s that is used to browse Focus News audio entertainment.
 */
class MediaItemTree {

    /** Used to get tracking data for a media item. */
    private var tealiumTracking: TealiumTracking? = null

    /**
     * Keyed by mediaId. Every node must be stored here before its id is passed to addChild,
     * because addChild looks the child up in this map.
     */
    private var treeNodes: MutableMap<String, MediaItemNode> = LinkedHashMap()
    /**
     * Keyed by lowercased title. Two items whose titles differ only in case keep one entry, the
     * later item. Search walks this map in insertion order.
     */
    private var titleMap: MutableMap<String, MediaItemNode> = LinkedHashMap()
    /**
     * Read once when the tree is built. Filters enabled later do not affect this instance.
     */
    private val enabledChipFilters: List<ChipFilterCategoryConfigItem> =
        ChipFilterPreference().getEnabledChipFilters()

    init {
        treeNodes[ROOT_ID] = MediaItemNode(
            buildMediaItem(
                title = "Root",
                mediaId = ROOT_ID,
                isBrowsable = true,
                isPlayable = false,
                mediaType = MediaMetadata.MEDIA_TYPE_FOLDER_MIXED
            )
        )
        treeNodes[TOP_NEWS_ID] = MediaItemNode(
            buildMediaItem(
                title = "Updates",
                mediaId = TOP_NEWS_ID,
                isBrowsable = true,
                isPlayable = false,
                mediaType = MediaMetadata.MEDIA_TYPE_FOLDER_NEWS
            )
        )
        treeNodes[CATEGORY_ID] = MediaItemNode(
            buildMediaItem(
                title = "Themen",
                mediaId = CATEGORY_ID,
                isBrowsable = true,
                isPlayable = false,
                mediaType = MediaMetadata.MEDIA_TYPE_FOLDER_NEWS
            )
        )
        // Root children are added in this order, so Updates is searched before Themen in
        // getParentId.
        treeNodes[ROOT_ID]!!.addChild(TOP_NEWS_ID, treeNodes)
        treeNodes[ROOT_ID]!!.addChild(CATEGORY_ID, treeNodes)
    }

    /** Returns the tracking tab name and number (tab index) for the given mediaId. */
    fun getTabTracking(mediaId: String): Pair<String, String>? {
        val name: String = when (mediaId) {
            TOP_NEWS_ID -> "Updates"
            CATEGORY_ID -> "Themen"
            else -> return null
        }
        // Updates maps to "1" and Themen to "2". The when above has already rejected every other
        // id.
        val tabIndex = if (name == "Updates") 1 else 2
        return Pair(name, tabIndex.toString())
    }

    /** Returns the index of current news item in the children of the news item's parent. */
    fun getNewsItemTrackingIndex(mediaId: String?): Int {
        // Returns -1 for a null id, an id with no parent in the tree, or an id missing from its
        // parent's children.
        if (mediaId == null) return -1
        val parentId = getParentId(mediaId)
        if (parentId != null) {
            val children = getChildren(parentId)
            return children.indexOfFirst { it.mediaId == mediaId }
        }
        return -1
    }

    /** Updates the tree of audio items with data from given [entertainmentModel]. */
    fun updateEntertainmentModel(entertainmentModel: EntertainmentModel) {
        // News are added before the outro, so the outro is the last child of the Updates folder.
        // Nothing is removed here; each call appends to the existing children lists.
        entertainmentModel.topNews.forEach { addNewsToTree(it) }
        entertainmentModel.outro?.let { addOutroToTopNews(it) }
        tealiumTracking = entertainmentModel.tealiumTracking
    }

    private fun addNewsToTree(it: NewsEntertainment) {
        // The prefixes keep item ids and category ids apart from each other and from the fixed
        // folder ids. For example, id "42" becomes "[item]42" and category "Sport" becomes
        // "[category]Sport".
        val itemId = ITEM_ID_PREFIX + it.id
        val categoryId = CATEGORY_ID_PREFIX + it.category
        val newsItem = buildMediaItem(
            title = it.title,
            mediaId = itemId,
            subtitle = it.subtitle,
            sourceUri = it.sourceUri,
            imageUri = it.imageUri,
            isPlayable = true,
            isBrowsable = false,
            albumTitle = it.category,
            mediaType = MediaMetadata.MEDIA_TYPE_MUSIC
        )
        treeNodes[itemId] = MediaItemNode(newsItem)
        titleMap[it.title.lowercase()] = treeNodes[itemId]!!
        // Only add if category is in list of chip categories
        if (enabledChipFilters.any { chip -> chip.displayName == it.category }) {
            // The category node must exist before addChild. The first item of a category supplies
            // the category's artwork.
            createCategoryIfNotExist(it.category, categoryId, it.imageUri)
            treeNodes[categoryId]!!.addChild(itemId, treeNodes)
        } else if (it.category.isAlwaysVisibleCategory()) {
            createCategoryIfNotExist(it.category, categoryId, it.imageUri)
            treeNodes[categoryId]!!.addChild(itemId, treeNodes)
        }
        // Updates items are also always-visible, so they appear both in the Updates folder and in
        // the Updates category under Themen.
        if (it.category.lowercase() == "Updates".lowercase()) {
            treeNodes[TOP_NEWS_ID]!!.addChild(itemId, treeNodes)
        }
    }

    private fun addOutroToTopNews(it: OutroEntertainment) {
        // The id is fixed. A later outro replaces this node, but it is added again as a child of
        // the Updates folder. The outro is not put into titleMap, so search never returns it.
        val itemId = ITEM_ID_PREFIX.plus("outro")
        val newsItem = buildMediaItem(
            title = it.title,
            mediaId = itemId,
            subtitle = it.subtitle,
            sourceUri = it.sourceUri,
            imageUri = it.imageUri,
            isPlayable = true,
            isBrowsable = false,
            mediaType = MediaMetadata.MEDIA_TYPE_MUSIC,
        )
        treeNodes[itemId] = MediaItemNode(newsItem)
        treeNodes[TOP_NEWS_ID]!!.addChild(itemId, treeNodes)
    }

    private fun createCategoryIfNotExist(title: String, categoryId: String, imageUri: Uri?) {
        if (!treeNodes.containsKey(categoryId)) {
            val categoryItem = buildMediaItem(
                title = title,
                mediaId = categoryId,
                imageUri = imageUri,
                isPlayable = false,
                isBrowsable = true,
                mediaType = MediaMetadata.MEDIA_TYPE_ALBUM
            )
            treeNodes[categoryId] = MediaItemNode(categoryItem)
            // Category folders appear under Themen in the order their first item arrives.
            treeNodes[CATEGORY_ID]!!.addChild(categoryId, treeNodes)
        }
    }

    /** Is a category that should always be visible in the browse tree. */
    private fun String.isAlwaysVisibleCategory(): Boolean {
        // Case-insensitive: "updates" and "MEINUNG" both match.
        return this.lowercase() == "Updates".lowercase() || this.lowercase() == "Meinung".lowercase()
    }

    /** Builds a [MediaItem] from the given properties. */
    private fun buildMediaItem(
        title: String,
        mediaId: String,
        isPlayable: Boolean,
        isBrowsable: Boolean,
        mediaType: @MediaMetadata.MediaType Int,
        albumTitle: String? = null,
        subtitle: String? = null,
        sourceUri: Uri? = null,
        imageUri: Uri? = null,
    ): MediaItem {
        val metadata = MediaMetadata.Builder()
            .setAlbumTitle(albumTitle)
            .setTitle(title)
            .setSubtitle(subtitle)
            .setIsBrowsable(isBrowsable)
            .setIsPlayable(isPlayable)
            .setArtworkUri(imageUri)
            .setMediaType(mediaType)
            .build()

        return MediaItem.Builder()
            .setMediaId(mediaId)
            .setMediaMetadata(metadata)
            .setUri(sourceUri)
            .build()
    }

    /**
     * Returns a [MediaItem] for the given ID, or null if the ID does not match any item.
     *
     * @param id The media ID of the [MediaItem] to return.
     */
    fun getItem(id: String): MediaItem? {
        return treeNodes[id]?.item
    }

    /**
     * Returns a [MediaItem] populated with metadata and configuration details for playback.
     *
     * If a [MediaItem] matching [item]'s `mediaId` is found, returns a MediaItem where
     * all fields match the corresponding fields of the matching item in the tree. Otherwise returns
     * null.
     *
     * @param item The media item which has media ID and metadata for searching in the library.
     */
    fun expandItem(item: MediaItem): MediaItem? {
        val mediaId = item.mediaId
        // An unknown id yields null. Otherwise the metadata fields set in the requested item
        // override the tree's, while the playback uri and subtitle configurations always come from
        // the tree item.
        val result = when (val treeItem = getItem(mediaId)) {
            null -> return null
            else -> {
                val newMetadata =
                    treeItem.mediaMetadata.buildUpon()
                        // Optionally, allow the partial MediaItem to override the (potentially null) metadata
                        .populate(item.mediaMetadata)
                        .build()
                item
                    .buildUpon()
                    .setMediaMetadata(newMetadata)
                    .setSubtitleConfigurations(
                        treeItem.localConfiguration?.subtitleConfigurations ?: emptyList()
                    )
                    .setUri(treeItem.localConfiguration?.uri)
                    .build()
            }
        }
        return result
    }

    /**
     * Returns the parent ID of the item with the given [mediaId].
     * Returns null if no such item exist.
     */
    fun getParentId(mediaId: String, parentId: String = ROOT_ID): String? {
        // Throws if parentId is not in the tree. The search is depth-first in child order and only
        // descends into browsable children. An Updates item is listed both under the Updates
        // folder and under a category, and this returns TOP_NEWS_ID for it.
        val children = treeNodes[parentId]!!.getChildren()
        children.forEach {
            if (it.mediaId == mediaId) {
                return parentId
            } else if (it.mediaMetadata.isBrowsable == true) {
                val nestedParentId = getParentId(mediaId, it.mediaId)
                if (nestedParentId != null) return nestedParentId
            }
        }
        return null
    }

    /**
     * Returns the news item position from a list of media items.
     *
     * @param mediaId The media ID of the [MediaItem] to find.
     * @param mediaItems List of media items to search in.
     */
    fun getIndexInMediaItems(mediaId: String, mediaItems: List<MediaItem>): Int {
        // A missing id yields 0, not -1. For example, an id absent from a list of five items gives
        // 0.
        return mediaItems.indexOfFirst { it.mediaId == mediaId }.let {
            return@let it.takeIf { it >= 0 } ?: 0
        }
    }

    /**
     * Returns the [MediaItem]s whose search text contains a word of the given [query].
     * Items whose title contains the whole query come first.
     */
    fun search(query: String): List<MediaItem> {
        // Items whose title contains the whole query go into searchResultTitle. Other matches go
        // into searchResult. Both keep titleMap order and are then joined with title matches
        // first.
        val searchResult: MutableList<MediaItem> = ArrayList()
        val searchResultTitle: MutableList<MediaItem> = ArrayList()

        // The query is split on single spaces, and empty or one-character parts are dropped. "a
        // bahn" searches only "bahn". A query made only of such parts returns an empty list.
        val searchQueryList = query.split(" ").map { it.trim().lowercase() }
        val searchQueryListFiltered = searchQueryList.filter { it.length > 1 }
        for (title in titleMap.keys) {
            val value = titleMap[title]!!
            for (queryPart in searchQueryListFiltered) {
                if (value.searchText.contains(queryPart)) {
                    // This compares the whole lowercased query, not the single word. For "klima
                    // gipfel", only a title containing "klima gipfel" lands in the first group.
                    if (value.searchTitle.contains(query.lowercase())) {
                        searchResultTitle.add(value.item)
                    } else {
                        searchResult.add(value.item)
                    }
                    // Stop after the first matching word so each item is added at most once.
                    break
                }
            }
        }
        searchResultTitle.addAll(searchResult)

        return searchResultTitle
    }

    /** Returns the top-level root item for the tree. */
    fun getRootItem(): MediaItem {
        return treeNodes[ROOT_ID]!!.item
    }

    /** Returns the list of children for the item with specified [id]. */
    fun getChildren(id: String): List<MediaItem> {
        // An unknown id yields an empty list instead of null.
        return treeNodes[id]?.getChildren() ?: listOf()
    }

    /** Returns true if children for given [parentId] should be tracked. */
    fun shouldTrackChildren(parentId: String) =
        parentId != ROOT_ID && parentId != CATEGORY_ID

    /** Returns the mediaId without item prefix. */
    fun cleanMediaItemId(id: String?) = id?.replace(ITEM_ID_PREFIX, "")

    /** Tracks the top news screen as page view for the car. */
    fun trackPageViewForCarIfNeeded(mediaId: String) {
        // Only the Updates folder is tracked, and only after updateEntertainmentModel has stored
        // tracking data.
        val homepageCarData =
            if (mediaId == TOP_NEWS_ID) tealiumTracking?.homepageJson
            else null
        homepageCarData?.let(TealiumHelper::trackPageViewForCar)
    }

    /** Holds the item and its children list and search texts. */
    private class MediaItemNode(val item: MediaItem) {

        /**
         * Computed once from the metadata when the node is created.
         */
        val searchTitle = normalizeSearchText(item.mediaMetadata.title)
        val searchText = searchTitle + " " +
                normalizeSearchText(item.mediaMetadata.subtitle) + " " +
                normalizeSearchText(item.mediaMetadata.albumTitle)
        private val children: MutableList<MediaItem> = ArrayList()

        fun addChild(childID: String, treeNodes: MutableMap<String, MediaItemNode>) {
            // Stores the child's item, not its id. Replacing the child node later does not change
            // this entry. Throws if the child is not registered.
            this.children.add(treeNodes[childID]!!.item)
        }

        fun getChildren(): List<MediaItem> {
            // Returns a copy, so callers cannot modify the children and later additions do not
            // show in a list already returned.
            return ImmutableList.copyOf(children)
        }

        private fun normalizeSearchText(text: CharSequence?): String {
            // Null, empty, or one-character text after trimming becomes "". " Politik " becomes
            // "politik".
            return if (text.isNullOrEmpty() || text.trim().length == 1) "" else text.toString()
                .trim().lowercase()
        }
    }

    companion object {
        private const val TOP_NEWS_ID = "[topNewsID]"
        private const val CATEGORY_ID = "[categoryID]"
        private const val ITEM_ID_PREFIX = "[item]"
        private const val CATEGORY_ID_PREFIX = "[category]"
        private const val ROOT_ID = "[rootID]"
    }
}
