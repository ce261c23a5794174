/*
 * Shows one article as a vertical list that grows page by page. Each page is loaded by its own
 * ArticlePagePresenter. When a presenter reports back, the page is stored in the ArticleViewModel
 * and followed in the list by a content ad, then a loading indicator that requests the next page,
 * and after the last page an Outbrain widget. The view model keeps loaded pages, so a recreated
 * view rebuilds the list from them instead of loading again. The main article also sets the
 * activity title, the breaking-news item at the top and the view counters, and for live tickers it
 * starts a repeating reload that offers newer versions through a banner. Refresh, retry and errors
 * act on all presenters together, and clear() resets list, pages and url before a reload.
 */
package de.obvovan.focus.article

import androidx.lifecycle.lifecycleScope
import de.obvovan.focus.push.ressort_push_iam.RessortArticleViewCounter
import kotlinx.coroutines.launch
import android.content.res.Configuration
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceManager
import com.android.volley.ParseError
import com.android.volley.VolleyError
import com.android.volley.toolbox.RequestFuture
import com.outbrain.OBSDK.SFWebView.SFWebViewClickListener
import de.obvovan.focus.FolApplication
import de.obvovan.focus.R
import de.obvovan.focus.activity.BaseActivity
import de.obvovan.focus.activity.ScrollOnTitleClicked
import de.obvovan.focus.advertising.AdType
import de.obvovan.focus.advertising.AdsRemoteConfig
import de.obvovan.focus.advertising.AdvertisableBaseFolFragment
import de.obvovan.focus.advertising.UniversalAdConfig
import de.obvovan.focus.advertising.UniversalAdPosition
import de.obvovan.focus.advertising.UniversalAdView
import de.obvovan.focus.advertising.interstitial.InterstitialLogicHandler
import de.obvovan.focus.advertising.interstitial.InvokeInterstitialAdBusEvent
import de.obvovan.focus.event_bus.EventBus
import de.obvovan.focus.article.model.AdSettingsElement
import de.obvovan.focus.advertising.outbrain.sdk_bridge.FolSFWebViewWidget
import de.obvovan.focus.advertising.outbrain.sdk_bridge.SdkBridgeItemDecoration
import de.obvovan.focus.article.live_ticker.RepeatingCommandExecutor
import de.obvovan.focus.article.live_ticker.TickerArticlePageRefresher
import de.obvovan.focus.article.model.ArticleData
import de.obvovan.focus.geek.DeviceProperties
import de.obvovan.focus.util.IntentUtils
import de.obvovan.focus.layout.recycler_view.FixedLinearLayoutManager
import de.obvovan.focus.layout.recycler_view.ItemRecyclerAdapter
import de.obvovan.focus.layout.recycler_view.VerticalRecyclerView
import de.obvovan.focus.util.net.GsonRequest
import de.obvovan.focus.util.net.VolleyUtils
import de.obvovan.focus.util.net.connection_problem.ConnectionProblemFragment
import de.obvovan.focus.util.url.UrlUtils
import de.obvovan.focus.preferences.LoggingPrefs
import de.obvovan.focus.resource.ArticleParents
import de.obvovan.focus.resource.Ressorts
import de.obvovan.focus.settings.theme.AppThemeProvider
import de.obvovan.focus.teaser.model.RandomTeaserEntity
import de.obvovan.focus.ui.widget.breaking_news.BreakingNewsView
import de.obvovan.focus.util.BackgroundCompat
import de.obvovan.focus.util.LogUtils
import de.obvovan.focus.view.AutoScalableTextView
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

class ArticleFragment : AdvertisableBaseFolFragment(), ArticlePagePresenter.OnArticleHandledListener, ScrollOnTitleClicked,
    ConnectionProblemFragment.OnClickRetryListener {

    /**
     * Holds every loaded page and outlives the view, which lets onActivityCreated rebuild the list
     * without loading again.
     */
    private var articleViewModel: ArticleViewModel? = null

    /**
     * Index of the last handled page within the main article's paging.pages; saved in the instance
     * state and reset to 0 by clear().
     */
    private var currentPage = 0

    /**
     * The single next-page indicator at the end of the list; replaced on each handled page and
     * left null after the last page.
     */
    private var loadingViewItem: PageLoadingView.Item? = null

    private var paddingBottom = 0

    private var paddingTop = 0

    private var articleRecyclerView: WeakReference<VerticalRecyclerView> = WeakReference(null)

    private var articleParent = ArticleParents.STANDARD

    /**
     * Set only for live tickers; while it holds a refresher, startTickerRefreshIfLiveTicker does
     * not build a second one.
     */
    private var tickerArticlePageRefresherRef: WeakReference<TickerArticlePageRefresher> = WeakReference(null)

    private var tickerRefreshViewRef: WeakReference<View?> = WeakReference(null)

    private var ressort = Ressorts.NONE

    /**
     * Every presenter created for the current adapter, so refresh() and onClickRetry() can reach
     * all pages; emptied whenever the adapter is replaced.
     */
    private val articlePagePresenters: MutableList<ArticlePagePresenter> = ArrayList()

    /**
     * Created once by addSDKBridge and reused by later calls.
     */
    private var outbrainSdkBridge: WeakReference<FolSFWebViewWidget?> = WeakReference(null)

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        outbrainSdkBridge.get()?.onActivityConfigurationChanged()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViewModels()
        paddingBottom = resources.getDimension(R.dimen.spacing_default).toInt()
        paddingTop = resources.getDimension(R.dimen.spacing_half_default).toInt()
        // On recreation the parent and page index come from onSaveInstanceState; the pages
        // themselves come from the view model.
        if (savedInstanceState != null) {
            articleParent = ArticleParents.getByString(savedInstanceState.getString(INSTANCE_STATE_KEY_ARTICLE_PARENT))
            currentPage = savedInstanceState.getInt(INSTANCE_STATE_KEY_CURRENT_PAGE)
        }
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val rootView = inflater.inflate(R.layout.fragment_article, container, false)

        articleRecyclerView = WeakReference(rootView.findViewById(R.id.article_recycler_view))
        articleRecyclerView.get()?.reuseRecycledViewPool(javaClass.simpleName)
        articleRecyclerView.get()?.layoutManager = FixedLinearLayoutManager(context)
        articleRecyclerView.get()?.adapter = ItemRecyclerAdapter()
        articleRecyclerView.get()?.addItemDecoration(SdkBridgeItemDecoration())

        initTickerRefreshView(rootView)
        // Presenters of an earlier view belong to views that are gone; new ones are recorded as
        // pages are added.
        articlePagePresenters.clear()
        return rootView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (isAdded.not()) {
            return
        }

        // A filled map means pages survived in the view model, so they are restored; otherwise the
        // first page is requested with fromCache false.
        val isMapFilled = articleViewModel?.isArticleMapFilled ?: false
        if (isMapFilled) {
            refreshWrapper.stopSwipeRefreshAnimation()
            restoreArticles()
        } else {
            refreshWrapper.startSwipeRefreshAnimation()
            addArticlePage().setOnArticleHandledListener(this).show(url, false)
        }
        setFragmentContainerVisibility(View.VISIBLE)
    }

    override fun onResume() {
        super.onResume()
        // Ticker reloads run only between resume and pause.
        tickerArticlePageRefresherRef.get()?.resumeRefresh()
        setArticleActivityTitle()
    }

    override fun onPause() {
        super.onPause()
        tickerArticlePageRefresherRef.get()?.suspendRefresh()
    }

    override fun onStop() {
        super.onStop()
        outbrainSdkBridge.get()?.onActivityConfigurationChanged()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(INSTANCE_STATE_KEY_ARTICLE_PARENT, articleParent.toString())
        outState.putInt(INSTANCE_STATE_KEY_CURRENT_PAGE, currentPage)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Page items are unsubscribed while the adapter still holds them; the adapter and the
        // reference are dropped afterwards.
        unsubscribeViews()

        if (articleRecyclerView.get() != null) {
            articleRecyclerView.get()?.adapter = null
            articleRecyclerView = WeakReference(null)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        tickerArticlePageRefresherRef.get()?.stopRefresh()
    }

    override fun getAdSettingsElement(): AdSettingsElement? = articleViewModel?.mainArticleData?.adSettings

    override fun onArticleHandled(presenter: ArticlePagePresenter) {
        setLoadingStatus(false)
        // The listener is removed before the isAdded check, so it is gone even when this result is
        // ignored.
        presenter.removeOnDataHandledListener()
        if (isAdded.not()) {
            return
        }

        presenter.articleData
            ?.also { articleData ->
                val requestedUrl = url
                url = articleData.url
                currentPage = articleData.currentPageNumber

                // Stored under its page number, where restoreArticles and loadNextPage look pages
                // up.
                articleViewModel?.appendArticlePage(currentPage, articleData)

                //only the main article adds the breaking news view and sets the activity data
                if (articleViewModel?.isMainArticle == true) {
                    initBreakingNews(articleData)
                    setActivityData(articleData)
                    startTickerRefreshIfLiveTicker(requestedUrl, articleData)
                    // a viewed article counts towards its ressort's push in-app message
                    lifecycleScope.launch { RessortArticleViewCounter.countArticleView(context, articleData.ressort) }
                    // Each main-article view counts one impression; the interstitial is only
                    // announced on the event bus when the handler reports it as due.
                    InterstitialLogicHandler.countArticleImpression()
                    if (InterstitialLogicHandler.shouldShowInterstitial(false)) EventBus.publish(InvokeInterstitialAdBusEvent())
                }
                // init an ad that will be loaded after the rest of the page
                addAndLoadMobileContentAdIfEnabled(0, paddingBottom, currentPage + (articleViewModel?.articleContentAdsCount ?: 0) + 1)
                setNewPageViewTrackingData(presenter.articlePageViewPageViewTrackingData)
                // The page comes after the screen's resume, which sends the page view: it is sent now.
                if (isResumed) pageViewTrackingData?.onResume()

                // Replaces the previous indicator and, unless this is the last page, appends a new
                // one after the ad.
                handleNextPageLoadingIndicator(presenter)

                // After the last page, later page loads pass shouldCache (true) to show() as fromCache.
                if (articleData.isLastPage) {
                    // The Outbrain widget is appended only when the last page is in, so it sits
                    // below the whole article.
                    addSDKBridge()
                    shouldCache = true
                }
            }
            ?: run { Log.e(LogUtils.getLogTag(this, "onArticleHandled"), "No article data!") }
    }

    /**
     * A live-ticker article (the url it was asked for says ticker=true) is loaded again every TICKER_REFRESH_DELAY_MS
     * while it is shown. A newer version is kept and announced by the refresh banner; the refresher
     * waits until the reader takes it or closes the banner.
     */
    private fun startTickerRefreshIfLiveTicker(requestedUrl: String?, articleData: ArticleData) {
        // Without the requested url there is nothing to reload, so no refresher starts.
        val pageUrl = requestedUrl ?: return
        // At most one refresher per fragment, and only for urls whose ticker query parameter is
        // exactly "true".
        if (tickerArticlePageRefresherRef.get() != null || Uri.parse(pageUrl).getQueryParameter("ticker") != "true") return
        val refresher = TickerArticlePageRefresher(
            {
                // The first block loads the ticker url again with caching turned off and waits up
                // to TICKER_REQUEST_TIMEOUT_S seconds; any exception, timeout included, yields
                // null.
                val future = RequestFuture.newFuture<ArticleData>()
                ArticleData.Request(pageUrl, future, future).apply { setShouldCache(false) }.start()
                try {
                    future.get(TICKER_REQUEST_TIMEOUT_S, TimeUnit.SECONDS)
                } catch (e: Exception) {
                    null
                }
            },
            { refreshed ->
                val shown = articleViewModel?.mainArticleData ?: articleData
                // Only a strictly newer timestamp counts, e.g. 200 against 140 shows the banner,
                // while an equal timestamp does nothing.
                if (refreshed.timestampInSeconds > shown.timestampInSeconds) {
                    articleViewModel?.setArticleDataForRefreshing(refreshed)
                    tickerRefreshViewRef.get()?.visibility = View.VISIBLE
                    // Reloads pause while the banner waits; its refresh or close button resumes
                    // them.
                    tickerArticlePageRefresherRef.get()?.suspendRefresh()
                }
            },
            TICKER_REFRESH_DELAY_MS,
        )
        tickerArticlePageRefresherRef = WeakReference(refresher)
        refresher.resumeRefresh()
    }

    private fun loadNextPage() {
        // The listener is detached first so the same indicator cannot ask for a page twice.
        loadingViewItem?.removeLoadingIntentionListener()

        // Further pages can only be found through the stored main article's paging.
        if (articleViewModel?.isArticleMapFilled != true)
            return

        articleViewModel?.mainArticleData
            ?.let { mainArticleData ->

                val pages = mainArticleData.paging.pages
                // Bounds check: with 3 pages and currentPage 2, 3 < 3 fails and nothing is loaded.
                if (currentPage + 1 < pages.size) {
                    val nextPageUrl = pages[currentPage + 1]
                    addArticlePage()
                        .setOnArticleHandledListener(this)
                        .show(nextPageUrl, shouldCache)
                }
                if (LoggingPrefs.isLoggingEnabled())
                    Log.d(LogUtils.getLogTag(this, "loadNextPage"), "current page: $currentPage")
            }
    }

    override fun refresh() {
        super.refresh()
        // Pending page requests are cancelled before forceRefresh discards the presenters.
        for (articlePagePresenter in articlePagePresenters)
            articlePagePresenter.cancelRequest()
        forceRefresh()
    }

    override fun scrollToTop() {
        articleRecyclerView.get()?.smoothScrollToPosition(0)
    }

    override fun onErrorResponse(volleyError: VolleyError) {
        VolleyUtils.logVolleyError(this, volleyError)
        refreshWrapper.stopSwipeRefreshAnimation()
        if (volleyError is ParseError) {
            // An article that cannot be parsed is opened in a Custom Chrome Tab and this screen is left
            IntentUtils.openInChromeCustomTab(context, UrlUtils.buildWebUrl(url), true)
            activity?.onBackPressed()
        } else
            ConnectionProblemFragment.show(this, volleyError as VolleyError?)
    }

    override fun onClickRetry() {
        for (articlePagePresenter in articlePagePresenters)
            // Each presenter decides for itself whether a network error is there to retry.
            articlePagePresenter.retryIfNetworkErrorOccured()
    }

    /**
     * No request of its own: pages are loaded through ArticlePagePresenter.show.
     */
    override fun createRequest(): GsonRequest<*>? = null

    /* ******************************************************************************************
     * PRIVATE METHODS                                                                         *
     ****************************************************************************************** */

    private fun initViewModels() {
        articleViewModel = ViewModelProvider(this).get(ArticleViewModel::class.java)
    }

    /**
     * Called only from createFragment, on a fragment that is not yet added.
     */
    private fun setProps(url: String?, articleParent: ArticleParents) {
        super.setProps(url)
        this.articleParent = articleParent
    }

    private fun restoreArticles() {
        refreshWrapper.stopSwipeRefreshAnimation()

        // Without a view model or the current page nothing is rebuilt, and the list keeps only
        // what onCreateView put there.
        val articleViewModelLocal = articleViewModel ?: return

        val mainArticleData = articleViewModelLocal.getPage(currentPage) ?: return

        initBreakingNews(mainArticleData)
        setActivityData(mainArticleData)

        //restore up to two pages before and after the current page
        val min = maxOf(if (currentPage > 1) currentPage - 2 else 0, articleViewModelLocal.startPageNumber)
        // E.g. currentPage 5, startPageNumber 0 and lastLoadedPageNumber 6 restore pages 3 to 6;
        // currentPage 1 starts at 0 rather than -1, and never below startPageNumber.
        val max = minOf(currentPage + 2, articleViewModelLocal.lastLoadedPageNumber)

        for (i in min..max) {
            val articleData = articleViewModelLocal.getPage(i)
            if (articleData == null) {
                Log.e(LogUtils.getLogTag(this, "restoreArticles"), "Invalid article data!")
                continue
            }

            val articlePageNum = articleData.currentPageNumber

            val presenter = addArticlePage()
            // Restored presenters get no listener, unlike pages requested by url.
            presenter.show(articleData)

            // init an ad that will be loaded after the rest of the page
            addAndLoadMobileContentAdIfEnabled(0, paddingBottom, articlePageNum + articleViewModelLocal.articleContentAdsCount + 1)

            // Only the last restored page gets the next-page indicator.
            if (i == max) {
                handleNextPageLoadingIndicator(presenter)
            }

            //after the last page of the article the sdk bridge view is added
            if (articleData.isLastPage) {
                addSDKBridge()
                shouldCache = true
            }
        }
    }

    private fun initTickerRefreshView(rootView: View) {
        // The live-ticker banner; both of its buttons hide it and resume reloads with
        // EXECUTION_FIRST_THEN_DELAY as the order.
        val refreshView = rootView.requireViewById<View>(R.id.refresh_view)
        tickerRefreshViewRef = WeakReference(refreshView)
        val refreshButton: AutoScalableTextView = refreshView.requireViewById(R.id.article_page_refresh_button)
        if (context != null) {
            BackgroundCompat.setSelector(refreshButton, ColorDrawable(ContextCompat.getColor(requireContext(), R.color.background_focus_red)))
        }
        refreshButton.setOnClickListener {
            // Acts only while a refresher exists; the list is then rebuilt from the newer data
            // stored by the refresher callback.
            if (tickerArticlePageRefresherRef.get() != null) {
                refreshView.visibility = View.GONE
                tickerArticlePageRefresherRef.get()?.delayExecutionOrder =
                    RepeatingCommandExecutor.DelayExecutionOrder.EXECUTION_FIRST_THEN_DELAY
                tickerArticlePageRefresherRef.get()?.resumeRefresh()

                addRefreshedTickerArticle(articleViewModel?.getArticleDataForRefreshing())
            }
        }
        val closeButton = refreshView.requireViewById<View>(R.id.article_page_close_button)
        closeButton.setOnClickListener {
            refreshView.visibility = View.GONE
            tickerArticlePageRefresherRef.get()?.delayExecutionOrder =
                RepeatingCommandExecutor.DelayExecutionOrder.EXECUTION_FIRST_THEN_DELAY
            tickerArticlePageRefresherRef.get()?.resumeRefresh()
        }
    }

    private fun forceRefresh() {
        // Pages are unsubscribed while the old adapter still holds them; clear() then swaps in an
        // empty adapter and the first page loads again with fromCache false.
        unsubscribeViews()
        clear()
        refreshWrapper.startSwipeRefreshAnimation()
        addArticlePage().setOnArticleHandledListener(this).show(url, false)
    }

    private fun addRefreshedTickerArticle(articleData: ArticleData?) {
        // Same rebuild as forceRefresh, but the stored ticker data is shown with fromCache true
        // after a 500 ms delay.
        if (articleData == null) return
        unsubscribeViews()
        clear()
        refreshWrapper.startSwipeRefreshAnimation()
        Handler().postDelayed({
            addArticlePage().setOnArticleHandledListener(this).show(articleData, true)
        }, 500)
    }

    private fun setActivityData(articleData: ArticleData?) {
        if (articleData == null) return
        // The title comes from the main article, while the ressort comes from the handled page.
        val articleViewModelLocal = articleViewModel?.mainArticleData ?: return
        ressort = articleData.ressort
        setArticleActivityTitle(articleViewModelLocal)?.apply {
            setArticleParent(this@ArticleFragment.articleParent)
            onArticleAvailable(articleViewModelLocal)
        }
    }

    private fun setArticleActivityTitle() {
        // Called on each resume; does nothing until the first page is stored.
        if (articleViewModel?.isArticleMapFilled != true)
            return
        val mainArticleData = articleViewModel?.mainArticleData ?: return
        ressort = mainArticleData.ressort
        setArticleActivityTitle(mainArticleData)
    }

    private fun setArticleActivityTitle(articleData: ArticleData): ArticleActivity? {
        // Only an ArticleActivity host is updated; under any other host this returns null and
        // setActivityData stops there.
        return (activity as? ArticleActivity)?.apply {
            setRessort(this@ArticleFragment.ressort, articleData.extractArticleTitle())
            setSelected(this@ArticleFragment.ressort.sidebarItem)
        }
    }

    private fun initBreakingNews(articleData: ArticleData?) {
        // A developer preference forces a random teaser; otherwise the article's breaking news is
        // used unless its id is this article's own id.
        val breakingNewsTeaser = if (PreferenceManager.getDefaultSharedPreferences(FolApplication.instance).getBoolean(getString(R.string.prefs_geek_fake_breaking_news_enable_key), false)) {
            RandomTeaserEntity()
        } else if (articleData?.breakingNews != null && articleData.breakingNews?.id != articleData.id) {
            articleData.breakingNews
        } else {
            null
        }

        (articleRecyclerView.get()?.adapter as? ItemRecyclerAdapter)
            ?.apply {
                // Inserted at position 0 even when the teaser is null.
                insertItem(0, BreakingNewsView.Item(null, breakingNewsTeaser, true))
            }
    }

    private fun addArticlePage(): ArticlePagePresenter {
        // Each page gets its own view and presenter; the presenter is recorded for refresh and
        // retry, and its item is appended, so pages appear in the order they were added.
        val view = ArticlePageView(activity)
        view.setArticleParent(articleParent)

        val presenter = ArticlePagePresenter(view, this)
        articlePagePresenters.add(presenter)

        (articleRecyclerView.get()?.adapter as? ItemRecyclerAdapter)
            ?.apply {
                addItem(ArticlePageViewItemView.Item(presenter))
            }

        return presenter
    }

    private fun addSDKBridge() {
        val pageUrl = url
                ?: return

        AdsRemoteConfig(articleViewModel?.mainArticleData?.adSettings)
            .let { remoteConfig: AdsRemoteConfig ->
                if (remoteConfig.isOutbrainEnabled && remoteConfig.isOutbrainSdkBridgeEnabled) {
                    // The widget is created once and reused; if the recycler view is gone, the
                    // elvis return leaves addSDKBridge without adding anything.
                    if (outbrainSdkBridge.get() == null) {
                        outbrainSdkBridge = WeakReference(
                            FolSFWebViewWidget(articleRecyclerView.get() ?: return, pageUrl, getWidgetId(), 0, getInstallationKey(),
                                                SFWebViewClickListener { newUrl -> IntentUtils.openInAppIfPossible(requireContext(), newUrl) }, AppThemeProvider.isAppInDarkMode()
                            ).apply {
                                setExternalIdAndPubImpId(articleViewModel?.externalId ?: "")
                            })
                    }

                    outbrainSdkBridge.get()
                        ?.let { widget: FolSFWebViewWidget ->
                            val item = FolSFWebViewWidget.Item(widget)
                            item
                        }
                        ?.also { item -> (articleRecyclerView.get()?.adapter as? ItemRecyclerAdapter)?.addItem(item) }
                }
            }
    }

    /**
     * Returns the custom SDK bridge Outbrain widget ID relative to diferent device screen resoution.
     * Size 1 is for smartphone devices and the size 5 for large and xlarge tablets
     *
     * @return [String] widget ID.
     */
    private fun getWidgetId(): String {
        return if (DeviceProperties.isLargeOrXLargeDevice()) "MB_5" else "MB_1"
    }

    private fun getInstallationKey(): String {
        return if (DeviceProperties.isLargeOrXLargeDevice()) "OUTBRAIN_INSTALLATION_KEY_TABLET" else "OUTBRAIN_INSTALLATION_KEY_PHONE"
    }

    private fun addAndLoadMobileContentAdIfEnabled(paddingTop: Int, paddingBottom: Int, adPos: Int) {
        if (isAdded.not()) {
            return
        }

        // Requires an ArticleActivity host; its adsBlocked flag suppresses every content ad.
        if ((activity as ArticleActivity).adsBlocked) {
            return
        }

        // The ad is built only when the view model holds pages, since its config needs the main
        // article; a missing view model also gets past this check, but then createAdConfig returns
        // null.
        if (articleViewModel?.isArticleMapFilled?.not() != true) {
            val universalAdConfig = createAdConfig(paddingTop, paddingBottom, adPos) ?: return
            initUniversalAdView(-1, universalAdConfig)
        }
    }

    private fun createAdConfig(padTop: Int, padBottom: Int, adPos: Int): UniversalAdConfig? {
        val articleData = articleViewModel?.mainArticleData ?: return null
        val universalAdPosition = UniversalAdPosition.createDfpCustom(adPos)
        return UniversalAdConfig.Builder(this)
                .setUniversalAdPosition(universalAdPosition)
                .setArticleId(articleData.id)
                .setPadding(0, padTop, 0, padBottom)
                .setAdSettingsElement(articleData.adSettings)
                .setRessort(ressort)
                .setAdType(AdType.ARTICLE)
                .setPageCanonicalUrl(articleData.url)
                .build()
    }

    private fun initUniversalAdView(articlePos: Int, universalAdConfig: UniversalAdConfig) {
        val universAdViewItem = UniversalAdView.Item(universalAdConfig)
        // Loading starts before the item is placed in the list.
        universAdViewItem.loadMe()
        val adapter = articleRecyclerView.get()?.adapter as? ItemRecyclerAdapter
        val count = adapter?.itemCount ?: 0
        // A position outside 0 until itemCount appends; the only caller in this class passes -1,
        // so these ads always go to the end.
        if (articlePos > -1 && articlePos < count) {
            adapter?.insertItem(articlePos, universAdViewItem)
        } else {
            adapter?.addItem(universAdViewItem)
        }
    }

    private fun handleNextPageLoadingIndicator(presenter: ArticlePagePresenter?) {
        presenter?.articleData?.let { articleData ->
            loadingViewItem?.removeLoadingIntentionListener()
            // The old indicator is detached and removed before a new one may be added, so at most
            // one is in the list.
            loadingViewItem?.also { loadingViewItem ->
                this.loadingViewItem = null
                (articleRecyclerView.get()?.adapter as? ItemRecyclerAdapter)
                    ?.apply {
                        removeItem(loadingViewItem)
                    }
            }

            if (articleData.isLastPage) {
                return
            }

            // Gets the page index plus two along with pageCount, e.g. index 0 of 4 pages gives 2
            // and 4.
            PageLoadingView.Item(articleData.currentPageNumber + 2, articleData.pageCount)
                .also { loadingViewItem = it }
                .apply {
                    addLoadingIntentionListener(object :
                        PageLoadingView.LoadingIntentionListener {
                        // Triggering the indicator loads the page after currentPage.
                        override fun load() {
                            loadNextPage()
                        }
                    })
                }
                .also { loadingViewItem ->
                    (articleRecyclerView.get()?.adapter as? ItemRecyclerAdapter)
                        ?.addItem(loadingViewItem)
                }
        }
    }

    private fun unsubscribeViews() {
        // Only page items are unsubscribed; ads, breaking news and the indicator are left alone.
        val maxIndex: Int = (articleRecyclerView.get()?.adapter as? ItemRecyclerAdapter)?.itemCount ?: 0
        for (i in 0 until maxIndex) {
            (articleRecyclerView.get()?.adapter as? ItemRecyclerAdapter)
                    ?.getItem(i)
                    ?.let { (it as? ArticlePageViewItemView.Item) }
                    ?.apply { this.unsubscribe() }
        }
    }

    private fun clear() {
        currentPage = 0
        if (articleViewModel?.isArticleMapFilled == true) {
            // The first page url is read before clearArticleMap empties the pages, so a reload
            // starts at page one even when a later page was shown last.
            articleViewModel?.mainArticleData?.paging?.pages?.let { pages ->
                if (pages.isNotEmpty())
                    url = pages[0]
            }
        }
        articleViewModel?.clearArticleMap()

        articleRecyclerView.get()?.scrollTo(0, 0)
        loadingViewItem?.removeLoadingIntentionListener()
        loadingViewItem = null

        // A new layout manager and adapter drop every old item at once, and the presenters list is
        // emptied to match.
        articleRecyclerView.get()?.layoutManager = FixedLinearLayoutManager(context)
        articleRecyclerView.get()?.adapter = ItemRecyclerAdapter()
        articlePagePresenters.clear()
        articleRecyclerView.get()?.restorePreviousScrollState()
        (activity as? BaseActivity)?.expandToolbar()
    }

    companion object {

        private const val INSTANCE_STATE_KEY_ARTICLE_PARENT = "INSTANCE_STATE_KEY_ARTICLE_PARENT"

        private const val INSTANCE_STATE_KEY_CURRENT_PAGE = "INSTANCE_STATE_KEY_CURRENT_PAGE"

        /**
         * One minute between ticker reloads.
         */
        private const val TICKER_REFRESH_DELAY_MS = 60_000L

        /**
         * Upper bound in seconds for the blocking wait on one ticker reload.
         */
        private const val TICKER_REQUEST_TIMEOUT_S = 30L

        val FRAGMENT_TAG: String = ArticleFragment::class.java.name

        /**
         * Sets url and article parent on a new instance through setProps.
         */
        fun createFragment(url: String?, articleParent: ArticleParents): ArticleFragment {
            val fragment = ArticleFragment()
            fragment.setProps(url, articleParent)
            return fragment
        }
    }
}
