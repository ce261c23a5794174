/*
 * Answers a Media3 library session from the media tree of a NewsMediaSource. Item, children and
 * search requests go through whenReady. It returns a future at once and completes it when the
 * source reports whether it loaded, with an I/O error on failure. The root is answered at once.
 * Items to play are replaced by the tree's expanded items. A single item with a known parent plays
 * in a list built from that parent's children.
 */
package de.obvovan.focus.media.auto

import androidx.media3.common.MediaItem
import androidx.media3.common.util.UnstableApi
import androidx.media3.session.LibraryResult
import androidx.media3.session.MediaLibraryService.LibraryParams
import androidx.media3.session.MediaLibraryService.MediaLibrarySession
import androidx.media3.session.MediaSession
import androidx.media3.session.SessionError
import com.google.common.collect.ImmutableList
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.SettableFuture
import de.obvovan.focus.media.NewsMediaSource
import de.obvovan.focus.tracking.tealium.ElementClickEvent
import de.obvovan.focus.tracking.tealium.TealiumHelper

/**
 * The browse, search and play requests of the car console, answered from the [NewsMediaSource]'s
 * tree once it is loaded: the root, the children of a folder (Updates, Themen, the categories),
 * an item, search results; an item chosen to play is queued with its siblings.
 */
@UnstableApi
class AutomotiveNewsMediaCallback(private val mediaSource: NewsMediaSource) : MediaLibrarySession.Callback {

    /**
     * A getter, so each use reads the source's current tree instead of one captured at
     * construction.
     */
    private val tree get() = mediaSource.mediaItemTree

    override fun onGetLibraryRoot(
        session: MediaLibrarySession,
        browser: MediaSession.ControllerInfo,
        params: LibraryParams?,
    ): ListenableFuture<LibraryResult<MediaItem>> =
        Futures.immediateFuture(LibraryResult.ofItem(tree.getRootItem(), params))

    override fun onGetItem(
        session: MediaLibrarySession,
        browser: MediaSession.ControllerInfo,
        mediaId: String,
    ): ListenableFuture<LibraryResult<MediaItem>> = whenReady {
        tree.getItem(mediaId)?.let { LibraryResult.ofItem(it, null) }
            ?: LibraryResult.ofError(SessionError.ERROR_BAD_VALUE)
    }

    /**
     * Answers once the source has loaded; a failed load answers with an error.
     */
    override fun onGetChildren(
        session: MediaLibrarySession,
        browser: MediaSession.ControllerInfo,
        parentId: String,
        page: Int,
        pageSize: Int,
        params: LibraryParams?,
    ): ListenableFuture<LibraryResult<ImmutableList<MediaItem>>> = whenReady {
        // An unknown parent answers ERROR_BAD_VALUE before any tracking; page and pageSize are not
        // used, so all children come in one answer.
        if (tree.getItem(parentId) == null) {
            LibraryResult.ofError(SessionError.ERROR_BAD_VALUE)
        } else {
            trackBrowsing(parentId)
            // Tracking runs only for a folder that exists, right before its children are returned.
            LibraryResult.ofItemList(tree.getChildren(parentId), params)
        }
    }

    override fun onSearch(
        session: MediaLibrarySession,
        browser: MediaSession.ControllerInfo,
        query: String,
        params: LibraryParams?,
    ): ListenableFuture<LibraryResult<Void>> = whenReady {
        // The count comes from running the search here; onGetSearchResult runs it again to return
        // the items.
        session.notifySearchResultChanged(browser, query, tree.search(query).size, params)
        LibraryResult.ofVoid()
    }

    override fun onGetSearchResult(
        session: MediaLibrarySession,
        browser: MediaSession.ControllerInfo,
        query: String,
        page: Int,
        pageSize: Int,
        params: LibraryParams?,
    ): ListenableFuture<LibraryResult<ImmutableList<MediaItem>>> = whenReady {
        // As with children, paging is not applied and all results are returned at once.
        LibraryResult.ofItemList(tree.search(query), params)
    }

    /**
     * Items handed over by id get their stream and metadata from the tree; unknown ones are
     * dropped.
     */
    override fun onAddMediaItems(
        mediaSession: MediaSession,
        controller: MediaSession.ControllerInfo,
        mediaItems: MutableList<MediaItem>,
    ): ListenableFuture<MutableList<MediaItem>> =
        Futures.immediateFuture(mediaItems.mapNotNull { tree.expandItem(it) }.toMutableList())

    /**
     * A single item chosen in a folder plays on through the rest of that folder.
     */
    override fun onSetMediaItems(
        mediaSession: MediaSession,
        controller: MediaSession.ControllerInfo,
        mediaItems: MutableList<MediaItem>,
        startIndex: Int,
        startPositionMs: Long,
    ): ListenableFuture<MediaSession.MediaItemsWithStartPosition> {
        val single = mediaItems.singleOrNull()
        val parentId = single?.let { tree.getParentId(it.mediaId) }
        // No items, several items, or one item whose parent the tree doesn't know are only
        // expanded and keep the caller's start index and position.
        if (single == null || parentId == null) {
            return Futures.immediateFuture(
                MediaSession.MediaItemsWithStartPosition(mediaItems.mapNotNull { tree.expandItem(it) }, startIndex, startPositionMs)
            )
        }
        val siblings = tree.getChildren(parentId)
        // The start index is looked up in the expanded playlist, not in the children, because
        // dropped children shift positions. If the first of four children is dropped, the third
        // child sits at index 1.
        val playlist = siblings.mapNotNull { tree.expandItem(it) }
        return Futures.immediateFuture(
            MediaSession.MediaItemsWithStartPosition(playlist, tree.getIndexInMediaItems(single.mediaId, playlist), startPositionMs)
        )
    }

    private fun trackBrowsing(parentId: String) {
        tree.trackPageViewForCarIfNeeded(parentId)
        if (tree.shouldTrackChildren(parentId)) {
            // Tabs the tree knows report their own name and index. Any other folder reports its
            // title with index 2, giving the position car_tab_2.
            val (tabName, tabIndex) = tree.getTabTracking(parentId)
                ?: Pair(tree.getItem(parentId)?.mediaMetadata?.title?.toString(), "2")
            TealiumHelper.trackEvent(
                ElementClickEvent(
                    pageElementName = "car_navigation",
                    pageElementType = "car_tab",
                    pageElementPosition = "car_tab_$tabIndex",
                    text = tabName,
                ),
            )
        }
    }

    private fun <T : Any> whenReady(result: () -> LibraryResult<T>): ListenableFuture<LibraryResult<T>> {
        val future = SettableFuture.create<LibraryResult<T>>()
        // The future stays pending until the source calls back. result() runs inside that
        // callback, so it reads the tree only after loading ends.
        mediaSource.whenReady { ready ->
            future.set(if (ready) result() else LibraryResult.ofError(SessionError.ERROR_IO))
        }
        return future
    }
}
