/*
 * Shows the stored news push notifications as one tab of the my-news screen, on top of
 * BaseMyNewsFragment. fetchTeaserElements reads the notification database, unpublished entries
 * first and then published ones. It records their ids and breaking-news flags, then marks the
 * unpublished ones as published. buildRecyclerItems uses those id sets to insert the "new",
 * "older" and trailing header labels. A delete-all button lives in the activity's coordinator
 * layout between onCreateView and onDestroyView, and its visibility follows page selection and
 * whether items exist. While resumed, a local refresh broadcast reveals a refresh hint whose
 * button reloads the list.
 */
package de.obvovan.focus.my_news

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Parcelable
import android.text.Spannable
import android.text.SpannableString
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import de.obvovan.focus.FolApplication
import de.obvovan.focus.R
import de.obvovan.focus.domain.model.NewsNotificationModel
import de.obvovan.focus.favorites.database.FavoriteDatabaseAccess
import de.obvovan.focus.favorites.database.FavoriteFactory
import de.obvovan.focus.util.IntentUtils
import de.obvovan.focus.layout.recycler_view.RecyclerItem
import de.obvovan.focus.my_news.filter.FilterableItem
import de.obvovan.focus.my_news.model.MyNewsTeaserEntity
import de.obvovan.focus.my_news.view.BaseMyNewsTeaserView
import de.obvovan.focus.my_news.view.DeleteAllView
import de.obvovan.focus.my_news.view.MyNewsLabel
import de.obvovan.focus.my_news.view.notification.MyNewsNotificationActionListener
import de.obvovan.focus.my_news.view.notification.MyNewsNotificationTeaserView
import de.obvovan.focus.util.net.GsonRequest
import de.obvovan.focus.util.FolClickableSpan
import de.obvovan.focus.push.PushProvider
import de.obvovan.focus.push.news.notification.NewsNotification
import de.obvovan.focus.push.news.notification.database.NewsNotificationDatabaseAccess
import de.obvovan.focus.preferences.SettingsUtils
import de.obvovan.focus.teaser.model.TeaserEntity
import de.obvovan.focus.ui.screen.news_push.NewsPushBottomSheetFragment
import de.obvovan.focus.view.ViewUtils
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet

class MyNewsNotificationFragment : BaseMyNewsFragment(), MyNewsNotificationActionListener {

    private var refreshView: View? = null
    /**
     * Database change timestamp taken at the last fetch; isNewDataAvailable compares against it,
     * and the initial 0 makes any positive stored timestamp count as new.
     */
    private var timestampOfLastChange: Long = 0
    private var deleteAllContainer: DeleteAllView? = null
    private val refreshIntentFilter = IntentFilter("de.obvovan.focus.extra.ACTION_REFRESH_MY_NEWS_NOTIFICATIONS")
    /**
     * Read by createItem; each fetch overwrites entries for the ids it reads, but nothing removes
     * them.
     */
    private val breakingNewsHashMap: HashMap<String, Boolean> = HashMap() // cache all newest breakingNews-states to articleIds
    /**
     * Both id sets are cleared and refilled by every fetchTeaserElements call and drive where
     * buildRecyclerItems places header labels.
     */
    private val publishedArticleIds: HashSet<String> = HashSet()
    private val unpublishedArticleIds: HashSet<String> = HashSet()
    /**
     * Holds unpublished notifications followed by published ones;
     * convertNewsNotificationsToTeaserElements keeps this order.
     */
    private lateinit var newsNotifications: ArrayList<NewsNotificationModel>

    /**
     * Registered in onResume and unregistered in onPause, so the refresh hint can only appear
     * while the fragment is resumed.
     */
    private val refreshMyNewsBroadcastReceiver by lazy {
        object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                showRefreshInfo()
            }
        }
    }

    private val databaseAccess by lazy {
        NewsNotificationDatabaseAccess(FolApplication.instance)
    }

    init {
        newsNotifications = ArrayList()
    }

    /**
     * No request is supplied; this fragment's items come from the notification database read in
     * fetchTeaserElements.
     */
    override fun createRequest(): GsonRequest<*>? {
        return null
    }

    /**
     * Example: filtered ids [A, B, C, D] with A and B unpublished gives "new" label, A, B, "older"
     * label, C, D, tracked as notifications_1 to notifications_4. The older label is added at most
     * once, before the first item whose id is in the published set.
     */
    override fun buildRecyclerItems(filteredItems: MutableCollection<FilterableItem<BaseMyNewsTeaserView.Item>>): MutableList<RecyclerItem<*>> {
        val recyclerItems = mutableListOf<RecyclerItem<*>>()

        addTitleIfNeeded(filteredItems, recyclerItems)

        var hadTitleOlderPlaced = false
        var count = 0

        for (item in filteredItems) {
            // One-based position among filtered items only, so positions change when a filter is
            // applied.
            count++

            if (!hadTitleOlderPlaced) {
                val articleId = (item.originalItem as BaseMyNewsTeaserView.Item).id
                if (publishedArticleIds.contains(articleId)) {
                    recyclerItems.add(MyNewsLabel.Item(R.string.my_news_notification_tab_header_older))
                    hadTitleOlderPlaced = true
                }
            }

            // Shadows the loop variable; the non-null assertion throws if an item has no teaser
            // entity.
            val item = (item.originalItem as BaseMyNewsTeaserView.Item).apply {
                teaserEntity!!.trackingEntity.teaserPosition = "notifications_$count"
            }
            recyclerItems.add(item)
        }

        // The threshold counts filtered items, not all stored notifications.
        if (filteredItems.size >= 20) {
            recyclerItems.add(MyNewsLabel.Item(R.string.my_news_notification_tab_header_twenty))
        }

        return recyclerItems
    }

    /**
     * Only the first filtered item is checked; an empty collection adds no label.
     */
    private fun addTitleIfNeeded(filteredItems: MutableCollection<FilterableItem<BaseMyNewsTeaserView.Item>>, recyclerItems: MutableList<RecyclerItem<*>>) {
        if (filteredItems.iterator().hasNext()) {
            val articleId = (filteredItems.iterator().next().originalItem as BaseMyNewsTeaserView.Item).id
            if (unpublishedArticleIds.contains(articleId)) {
                recyclerItems.add(MyNewsLabel.Item(R.string.my_news_notification_tab_header_new))
            }
        }
    }

    /**
     * The breaking-news flag is set only when the id was cached during a fetch; otherwise the item
     * keeps its own default.
     */
    override fun createItem(myNewsTeaserEntity: MyNewsTeaserEntity): BaseMyNewsTeaserView.Item {
        val item = MyNewsNotificationTeaserView.Item(myNewsTeaserEntity, this)
        breakingNewsHashMap[myNewsTeaserEntity.id]?.let {
            item.isBreakingNews = it
        }
        return item
    }

    override fun getFilterWithNoResultTextResId(): Int {
        return R.string.my_news_no_results_for_filter
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Runs before the base view is created, so the button is attached to the activity each
        // time a view is built.
        initDeleteAllView()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * In the side-by-side layout the button is built with extra arguments and shown at once;
     * otherwise it stays hidden until onPageSelected or a refresh makes it visible. It is 36dp
     * high, anchored to the top end of the bottom navigation.
     */
    private fun initDeleteAllView() {
        val parentMyNewsPagerFragment = parentFragment as MyNewsPagerFragment?
        if (parentMyNewsPagerFragment != null && parentMyNewsPagerFragment.hasSideBySideLayout()) {
            deleteAllContainer = DeleteAllView(context, 0.5f, 1f)
            deleteAllContainer?.setVisibility(View.VISIBLE)
        } else {
            deleteAllContainer = DeleteAllView(context)
            deleteAllContainer?.setVisibility(View.GONE)
        }

        val layoutParams = CoordinatorLayout.LayoutParams(
            CoordinatorLayout.LayoutParams.MATCH_PARENT,
            ViewUtils.calcPixelsFromDp(36),
        )
        layoutParams.anchorId = R.id.bottom_navigation
        layoutParams.anchorGravity = Gravity.END or Gravity.TOP
        layoutParams.gravity = Gravity.END or Gravity.TOP

        // Without an activity the button is never attached, though its click listener is still set
        // below.
        if (activity != null) {
            val coordinatorLayout: CoordinatorLayout? = requireActivity().findViewById(R.id.coordinator_layout)
            coordinatorLayout?.addView(deleteAllContainer, layoutParams)
        }

        deleteAllContainer?.setOnClickListener { this.onClickDeleteAll() }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val rootView = requireView()
        // Needs the root view to exist, hence requireView after the base class has set it up.
        appendRefreshInfoView(rootView)
    }

    override fun onResume() {
        super.onResume()
        // Clears any hint left from before the pause, since broadcasts are not received while
        // paused.
        hideRefreshInfo()
        LocalBroadcastManager.getInstance(activity).registerReceiver(refreshMyNewsBroadcastReceiver, refreshIntentFilter)
    }

    override fun onPause() {
        super.onPause()
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(refreshMyNewsBroadcastReceiver)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // initDeleteAllView adds a new button on every onCreateView, so removing it here keeps
        // buttons from piling up in the coordinator layout.
        removeDeleteAllButton()
    }

    private fun removeDeleteAllButton() {
        deleteAllContainer?.let {
            it.setOnClickListener(null)
            if (activity != null) {
                val coordinatorLayout: CoordinatorLayout? = activity?.findViewById(R.id.coordinator_layout)
                coordinatorLayout?.removeView(this.deleteAllContainer)
            }
        }
    }

    override fun getNoItemsAvailableTextSpannable(): Spannable {
            // Returned unchanged when the fragment is not added, because the activity string
            // lookups below would not be possible.
            val spannableString = SpannableString("")
            if (isAdded) {
                val fnodeClickableSpan = FolClickableSpan()
                return if (PushProvider.getInstance().isPushAvailable) {
                    val notificationsSettings = activity.getString(R.string.my_news_notification_tab_no_notifications)
                    // computeIndexes yields the start and end of the given substring, used as the
                    // clickable span's range.
                    val indices = FolClickableSpan.computeIndexes(notificationsSettings, "Einstellungen")
                    val spannableStringNoItemsNotifications = SpannableString(notificationsSettings)
                    // With push available, tapping the highlighted word opens the news push
                    // settings sheet outside onboarding mode.
                    fnodeClickableSpan.setOnClickListener { NewsPushBottomSheetFragment.launchNewsPushBottomSheet(activity, onboardingMode = false) }
                    spannableStringNoItemsNotifications.setSpan(
                        fnodeClickableSpan,
                        indices[0],
                        indices[1],
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
                    )
                    spannableStringNoItemsNotifications
                } else {
                    val notificationsUnsupported = activity.getString(R.string.my_news_notification_tab_push_unsupported)
                    val indices = FolClickableSpan.computeIndexes(notificationsUnsupported, "Newsletter-Service")
                    val spannableStringNoItemsNotifications = SpannableString(notificationsUnsupported)
                    // Without push support, the highlighted phrase opens the newsletter service
                    // settings instead.
                    fnodeClickableSpan.setOnClickListener { IntentUtils.startActivity(activity, SettingsUtils.createNewsletterServiceIntent()) }
                    spannableStringNoItemsNotifications.setSpan(
                        fnodeClickableSpan,
                        indices[0],
                        indices[1],
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
                    )
                    spannableStringNoItemsNotifications
                }
            }
            return spannableString
        }

    override fun fetchTeaserElements(): List<MyNewsTeaserEntity> {
        // Taken before reading, so a change written during the read still counts as newer on the
        // next isNewDataAvailable check.
        timestampOfLastChange = databaseAccess.fetchTimestampOfLastChange()

        newsNotifications.clear()
        publishedArticleIds.clear()
        unpublishedArticleIds.clear()

        // Unpublished are read first so new notifications lead the list. Example: unpublished A, B
        // and published C, D, E give A, B, C, D, E.
        fetchUnpublishedNotificationIds()
        fetchPublishedNotificationIds()

        // After this, the next fetch lists A and B among the published ones, so they appear as new
        // only once.
        databaseAccess.markNotificationIdsAsPublished(unpublishedArticleIds)

        return convertNewsNotificationsToTeaserElements()
    }

    override fun isNewDataAvailable(): Boolean {
        val timestampOfLastChange = databaseAccess.fetchTimestampOfLastChange()
        // Strictly greater: an equal timestamp means nothing changed.
        return timestampOfLastChange > this.timestampOfLastChange
    }

    override fun onClickDelete(teaserElement: TeaserEntity) {
        val articleId = teaserElement.id
        // The undo bar looks the notification up in the database, so it must run before
        // removeNotification deletes it.
        showUndoBar(articleId, getString(R.string.my_news_undo_notification_message))
        removeNotification(teaserElement.id)
    }

    override fun getCategory(): String {
        return "news_push"
    }

    override fun onClickFavor(teaserElement: TeaserEntity) {
        // A null favorite leaves everything untouched: no undo bar, no removal, no broadcast.
        val favorite = FavoriteFactory().createFavorite(teaserElement)
        if (favorite != null) {
            showUndoBar(teaserElement.id, getString(R.string.my_news_undo_favorite_notification_message))
            removeNotification(favorite.articleId)
            FavoriteDatabaseAccess().putFavoriteIntoDatabase(favorite)
            // Tells the favorites tab to reload so the new favorite shows there.
            LocalBroadcastManager.getInstance(activity).sendBroadcast(Intent("de.obvovan.focus.extra.ACTION_REFRESH_MY_NEWS_FAVORITES"))
        }
    }

    override fun onClickOpen(teaserElement: TeaserEntity) {
        // Nothing opens when the fragment has no context.
        context?.let { IntentUtils.openArticle(it, teaserElement) }
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        // Always slides from or to the right, whatever transit and nextAnim say.
        val animationResId = if (enter) R.anim.slide_in_right else R.anim.slide_out_right
        return AnimationUtils.loadAnimation(activity, animationResId)
    }

    /**
     * Undo of a single delete or favor: the notification is written back, and the favorite that
     * onClickFavor may have created is removed.
     */
    override fun onUndoClicked(undoObject: Parcelable) {
        if (undoObject is NewsNotification) {
            databaseAccess.putNotification(undoObject)
            removeFromFavorites(undoObject)
        }
        showTeasersIfAvailable()
    }

    /**
     * Undo of delete-all: every notification is written back; favorites are not touched.
     */
    override fun onUndoClicked(undoObjects: ArrayList<Parcelable>) {
        for (notification in undoObjects) {
            if (notification is NewsNotification) {
                databaseAccess.putNotification(notification)
            }
        }
        showTeasersIfAvailable()
    }

    override fun onPageSelected() {
        super.onPageSelected()
        // The button is shown only when there are items it could delete.
        if (deleteAllContainer != null && filterableItems.isNotEmpty()) {
            deleteAllContainer?.setVisibility(View.VISIBLE)
        }
    }

    override fun onPageUnselected() {
        super.onPageUnselected()
        deleteAllContainer?.setVisibility(View.GONE)
    }

    override fun showFilterWithNoResultTextView() {
        super.showFilterWithNoResultTextView()
        // Nothing is listed in either empty state, so delete-all is hidden.
        deleteAllContainer?.setVisibility(View.GONE)
    }

    override fun showNoItemsAvailableTextView() {
        super.showNoItemsAvailableTextView()
        deleteAllContainer?.setVisibility(View.GONE)
    }

    override fun hideErrorTextView() {
        super.hideErrorTextView()
        // Restores the button only for the selected page with items, matching onPageSelected.
        if (deleteAllContainer != null && isPageSelected && filterableItems.isNotEmpty()) {
            deleteAllContainer?.setVisibility(View.VISIBLE)
        }
    }

    private fun onClickDeleteAll() {
        // Copied before deleting so the undo bar can restore every notification.
        val notifications = ArrayList<Parcelable>(databaseAccess.fetchAllNotifications())
        databaseAccess.deleteAllNotifications()
        // Cleared directly rather than per item; filterItems then rebuilds the empty list.
        filterableItems.clear()
        showUndoBar(notifications, getString(R.string.my_news_undo_notification_messages))
        filterItems()
    }

    private fun removeFromFavorites(notification: NewsNotification) {
        // Favorites are reached through the target fragment; any other target type skips removal.
        val parentFragment = targetFragment
        if (parentFragment is MyNewsFavoriteFragment) {
            parentFragment.removeFavorite(notification.articleId)
        }
    }

    private fun appendRefreshInfoView(rootView: View) {
        val myNewsContainer = rootView.findViewById<ConstraintLayout>(R.id.my_news_fragment_container)!!
        // Passing the container as root attaches the inflated hint to it.
        LayoutInflater.from(activity).inflate(R.layout.view_my_news_notification_refresh, myNewsContainer)

        refreshView = myNewsContainer.findViewById(R.id.refresh_view)
        // Reloading also re-shows a hidden delete-all button when items exist, since empty states
        // may have hidden it.
        refreshView?.findViewById<View>(R.id.refresh_button)?.setOnClickListener {
            showTeasersIfAvailable()
            hideRefreshInfo()
            if (deleteAllContainer != null && deleteAllContainer?.getVisibility() == View.GONE && filterableItems.isNotEmpty()) {
                deleteAllContainer?.setVisibility(View.VISIBLE)
            }
        }
        // Replaces the inflated layout params: centred horizontally, 100dp above the container's
        // bottom, and hidden until a broadcast arrives.
        val layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
        layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        layoutParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
        layoutParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
        layoutParams.bottomMargin = ViewUtils.calcPixelsFromDp(100)
        refreshView?.layoutParams = layoutParams
        refreshView?.visibility = View.GONE
    }

    /**
     * transform database entities into items the view/adapter understands
     *
     * @return list of items
     */
    private fun convertNewsNotificationsToTeaserElements(): List<MyNewsTeaserEntity> {
        val teasers = ArrayList<MyNewsTeaserEntity>(newsNotifications.size)
        // Output keeps the unpublished-then-published order built during the fetch.
        for (i in newsNotifications.indices) {
            teasers.add(MyNewsTeaserEntity(newsNotifications[i]))
        }
        return teasers
    }

    private fun fetchPublishedNotificationIds() {
        val publishedNotifications = databaseAccess.fetchPublishedNotifications()
        for (notification in publishedNotifications) {
            val articleId = notification.articleId
            publishedArticleIds.add(articleId)
            newsNotifications.add(notification)
            // A later fetch overwrites an id's flag with its newest value.
            breakingNewsHashMap[articleId] = notification.breakingNews
        }
    }

    private fun fetchUnpublishedNotificationIds() {
        val unpublishedNotifications = databaseAccess.fetchUnpublishedNotifications()
        for (notification in unpublishedNotifications) {
            val articleId = notification.articleId
            unpublishedArticleIds.add(articleId)
            newsNotifications.add(notification)
            breakingNewsHashMap[articleId] = notification.breakingNews
        }
    }

    private fun removeNotification(articleId: String) {
        // Only acts when a listed item matches the id; otherwise the database row is left alone.
        val itemToRemove = getFilterableToRemove(articleId)
        if (itemToRemove != null) {
            databaseAccess.removeNotificationFromDatabase(articleId)
            filterableItems.remove(itemToRemove)
            filterItems()
        }
    }

    private fun showUndoBar(articleId: String, message: String) {
        // No undo bar appears when the notification is no longer stored.
        val notification = databaseAccess.fetchNotification(articleId)
        if (notification != null) {
            showUndoBar(notification, message)
        }
    }

    private fun showRefreshInfo() {
        // Has no effect before appendRefreshInfoView has created the hint.
        refreshView?.visibility = View.VISIBLE
    }

    private fun hideRefreshInfo() {
        refreshView?.visibility = View.GONE
    }
}
