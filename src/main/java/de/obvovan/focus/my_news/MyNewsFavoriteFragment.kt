package de.obvovan.focus.my_news

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Parcelable
import android.text.Spannable
import android.text.SpannableString
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import de.obvovan.focus.R
import de.obvovan.focus.domain.model.Favorite
import de.obvovan.focus.favorites.database.FavoriteDatabaseAccess
import de.obvovan.focus.layout.recycler_view.RecyclerItem
import de.obvovan.focus.my_news.filter.FilterableItem
import de.obvovan.focus.my_news.model.MyNewsTeaserEntity
import de.obvovan.focus.my_news.view.BaseMyNewsTeaserView
import de.obvovan.focus.teaser.model.TeaserEntity
import de.obvovan.focus.util.IntentUtils
import de.obvovan.focus.util.net.GsonRequest

/**
 * Favorites tab of My News: the favored articles, newest first, with undo for delete. A favorite
 * written elsewhere (e.g. a notification moved here) is announced by a local broadcast.
 */
class MyNewsFavoriteFragment : BaseMyNewsFragment() {

    private val favoriteDatabaseAccess by lazy { FavoriteDatabaseAccess(requireContext()) }
    private val favoritesByArticleId = HashMap<String, Favorite>()
    private var favoritesChanged = false
    private val refreshIntentFilter = IntentFilter("de.obvovan.focus.extra.ACTION_REFRESH_MY_NEWS_FAVORITES")

    private val refreshMyNewsBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            favoritesChanged = true
            showTeasersIfAvailable()
        }
    }

    /**
     * No request is built for this tab; the favorites come from the favorites database.
     */
    override fun createRequest(): GsonRequest<*>? = null

    // Registered for the fragment's whole life: the pager resumes only the page on screen, and a
    // favorite is mostly written while the notifications page is the one shown.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(refreshMyNewsBroadcastReceiver, refreshIntentFilter)
    }

    override fun onDestroy() {
        super.onDestroy()
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(refreshMyNewsBroadcastReceiver)
    }

    override fun fetchTeaserElements(): List<MyNewsTeaserEntity> {
        favoritesChanged = false
        favoritesByArticleId.clear()
        return favoriteDatabaseAccess.fetchAllFavorites().map { favorite ->
            favoritesByArticleId[favorite.articleId] = favorite
            MyNewsTeaserEntity(favorite)
        }
    }

    override fun isNewDataAvailable(): Boolean = favoritesChanged

    override fun createItem(element: MyNewsTeaserEntity): BaseMyNewsTeaserView.Item = BaseMyNewsTeaserView.Item(element, this)

    override fun buildRecyclerItems(filteredItems: MutableCollection<FilterableItem<BaseMyNewsTeaserView.Item>>): MutableList<RecyclerItem<*>> {
        var count = 0
        return filteredItems.mapTo(mutableListOf<RecyclerItem<*>>()) { filterableItem ->
            filterableItem.originalItem.apply {
                count++
                teaserEntity.trackingEntity.teaserPosition = "favorites_$count"
            }
        }
    }

    override fun getCategory(): String = "favorites"

    override fun getFilterWithNoResultTextResId(): Int = R.string.my_news_no_results_for_filter

    override fun getNoItemsAvailableTextSpannable(): Spannable =
        SpannableString(if (isAdded) getString(R.string.my_news_favorite_tab_no_favorites) else "")

    override fun onClickOpen(teaserElement: TeaserEntity) {
        context?.let { IntentUtils.openArticle(it, teaserElement) }
    }

    override fun onClickDelete(teaserElement: TeaserEntity) {
        val favorite = favoritesByArticleId[(teaserElement as MyNewsTeaserEntity).articleId] ?: return
        // The undo bar holds the favorite, so it can be written back.
        showUndoBar(favorite, getString(R.string.my_news_undo_favorite_message))
        removeFavorite(favorite.articleId)
    }

    /**
     * Removes the favorite of the article from the database and the list; nothing happens when
     * the article is not in the list.
     */
    fun removeFavorite(articleId: String) {
        val itemToRemove = getFilterableToRemove(articleId) ?: return
        favoritesByArticleId[articleId]?.let { favoriteDatabaseAccess.removeFavoriteFromDatabase(it) }
        filterableItems.remove(itemToRemove)
        filterItems()
    }

    override fun onUndoClicked(undoObject: Parcelable) {
        if (undoObject is Favorite) {
            favoriteDatabaseAccess.putFavoriteIntoDatabase(undoObject)
        }
        favoritesChanged = true
        showTeasersIfAvailable()
    }

    override fun onUndoClicked(undoObjects: ArrayList<Parcelable>) {
        undoObjects.filterIsInstance<Favorite>().forEach { favoriteDatabaseAccess.putFavoriteIntoDatabase(it) }
        favoritesChanged = true
        showTeasersIfAvailable()
    }
}
