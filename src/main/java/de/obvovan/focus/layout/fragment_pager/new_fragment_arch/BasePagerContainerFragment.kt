/*
 * Hosts a tab strip and a view pager whose pages are described by a list of
 * FragmentPagerInstanceInfo, taken from the view model cache, the saved state or the arguments, or
 * otherwise fetched through a subclass callback. onCreateView must run first: it binds the views
 * that onViewCreated then wires up before loading pages. Once pages are shown, the infos and the
 * selected index are stored in the view model, so a recreated view reuses them. Page changes
 * notify the old page before the new one, and reselecting a tab scrolls the current page's list to
 * the top.
 */
package de.obvovan.focus.layout.fragment_pager.new_fragment_arch

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import de.obvovan.focus.R
import de.obvovan.focus.activity.ScrollOnTitleClicked
import de.obvovan.focus.layout.fragment_pager.BaseFragmentPagerActivity
import de.obvovan.focus.navigation.bottom_navigation.BottomNavigationActionHandler
import de.obvovan.focus.refresh.RefreshWrapper
import de.obvovan.focus.refresh.StyledSwipeRefreshLayout
import de.obvovan.focus.util.LogUtils
import java.lang.ref.WeakReference

abstract class BasePagerContainerFragment : Fragment(),
    RefreshWrapper.OnRefreshListener,
    ScrollOnTitleClicked,
    BottomNavigationActionHandler {

    private lateinit var fragmentPagerTabLayout: FragmentPagerTabLayout
    private var initialPageIndex: Int = 0
    /**
     * The wrapper is given this fragment as its refresh listener, whose onRefresh does nothing.
     */
    private val refreshWrapper = RefreshWrapper(this)
    /**
     * Resolved on each access from the page currently selected in the pager; it is null when the
     * pager reference has been cleared or no page fragment is selected.
     */
    private val scrollableView: RecyclerView?
        get() = viewPagerRef.get()?.selectedPageFragment?.recyclerView

    /**
     * Views are held weakly, so every use calls get() and silently skips the action when it
     * returns null.
     */
    private var viewPagerRef = WeakReference<FragmentPager?>(null)
    private var retryButtonRef = WeakReference<View?>(null)
    /**
     * Created on first use with the child fragment manager, so the page fragments belong to this
     * fragment.
     */
    private val fragmentPagerAdapter by lazy { FragmentPagerAdapter(childFragmentManager) }
    private val viewModel: FragmentPagerViewModel by viewModels()

    val currentPageIndex: Int
        get() = viewModel.currentPageIndex


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val layout = inflater.inflate(R.layout.fragment_base_pager, container, false)
        // requireViewById throws if the tab layout is absent, while the pager and retry button may
        // be missing and are then null.
        fragmentPagerTabLayout = ViewCompat.requireViewById(layout, R.id.sliding_tabs)
        viewPagerRef = WeakReference(layout.findViewById<FragmentPager>(R.id.pager))
        retryButtonRef = WeakReference(layout.findViewById<View>(R.id.retry_button))
        return layout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        retryButtonRef.get()?.setOnClickListener { onClickRetry() }
        initialPageIndex = determinePageIndex()
        refreshWrapper.initializeView(requireView().findViewById<StyledSwipeRefreshLayout>(R.id.swipe_refresh_layout))
        // The animation runs until showPagerFragments or showError stops it.
        refreshWrapper.startSwipeRefreshAnimation()

        viewPagerRef.get()?.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                (fragmentPagerAdapter.getPageFragment(viewModel.currentPageIndex) as? BasePageFragment)?.onPageUnselected()
                viewModel.currentPageIndex = position
                (fragmentPagerAdapter.getPageFragment(position) as? BasePageFragment)?.onPageSelected()
            }
        })

        // The base listener moves the pager to the selected tab; only reselection is changed here.
        fragmentPagerTabLayout.addOnTabSelectedListener(object : TabLayout.ViewPagerOnTabSelectedListener(viewPagerRef.get()) {
            override fun onTabReselected(tab: TabLayout.Tab) {
                scrollToTop()
            }
        })
        initPagesByFragmentInstanceInfos(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        retryButtonRef.get()?.setOnClickListener(null)
        // The check is needed because onCreateView may never have run, leaving the lateinit
        // property unset.
        if (this::fragmentPagerTabLayout.isInitialized) {
            fragmentPagerTabLayout.removeOnTabClickListeners()
        }
    }

    /**
     * Calling this before onCreateView throws, because the tab layout is still uninitialized.
     */
    fun setOnTabClickListener(listener: FragmentPagerTabLayout.OnTabClickListener) {
        fragmentPagerTabLayout.setOnTabClickListener(listener)
    }

    private fun initPagesByFragmentInstanceInfos(savedInstanceState: Bundle?) {
        val fragmentPagerInstanceInfos = fetchFragmentPagerInstanceInfos(savedInstanceState)
        // With no infos from the cache, saved state or arguments, pages are loaded through the
        // async hook.
        if (fragmentPagerInstanceInfos.isEmpty()) {
            fetchFragmentPagerInstanceInfosAsync()

        }else{
            showPagerFragments(fragmentPagerInstanceInfos)
        }
    }

    // Infos cached in the view model take precedence over those from the bundle.
    private fun fetchFragmentPagerInstanceInfos(savedInstanceState: Bundle?): List<FragmentPagerInstanceInfo> {
        val cachedViewPagerInstanceInfos = viewModel.viewPagerInstanceInfos
        // Saved state is tried first, and the arguments only when it yields nothing.
        val viewPagerInstanceInfosFromSavedInstanceState =
            fetchFragmentPagerInstanceInfos(savedInstanceState, "ARGUMENT_KEY_INSTANCE_INFOS")
                .ifEmpty { fetchFragmentPagerInstanceInfos(arguments, "ARGUMENT_KEY_INSTANCE_INFOS") }
               return if(cachedViewPagerInstanceInfos.isEmpty()) {
                   viewPagerInstanceInfosFromSavedInstanceState
        } else {
            cachedViewPagerInstanceInfos
        }
    }

    private fun fetchFragmentPagerInstanceInfos(savedInstanceState: Bundle?, bundleKey: String): List<FragmentPagerInstanceInfo> {
        // A missing bundle, a missing key or a null array gives an empty list, and elements of
        // other types are dropped.
        return savedInstanceState?.getParcelableArray(bundleKey)?.toList()?.filterIsInstance<FragmentPagerInstanceInfo>() ?: listOf()
    }

    protected fun fetchFragmentPagerInstanceInfosAsync() {
        @Suppress("DEPRECATION")
        fetchFragmentPagerInstanceInfosAsync(object : BaseFragmentPagerActivity.AsyncCallback<List<FragmentPagerInstanceInfo>> {
            override fun onSuccess(result: List<FragmentPagerInstanceInfo>) {
                showPagerFragments(result)
            }

            override fun onFailure(cause: Throwable) {
                showError(cause)
            }
        })
    }

    /**
     * The default body never calls the callback, so unless a subclass overrides it the refresh
     * animation keeps running.
     */
    @Deprecated("will be replaced by view model in future")
    protected open fun fetchFragmentPagerInstanceInfosAsync(asyncCallback: BaseFragmentPagerActivity.AsyncCallback<List<FragmentPagerInstanceInfo>>){
    }

    fun showError(cause: Throwable) {
        Log.e(LogUtils.getLogTag(this, "fetchFragmentPagerInstanceInfosAsync"), "Could not fetch fragment pager instance infos"
            , cause)
        refreshWrapper.stopSwipeRefreshAnimation()
        // Refresh stays disabled afterwards; retrying goes through the retry button instead.
        refreshWrapper.disableRefresh()
        retryButtonRef.get()?.visibility = View.VISIBLE
    }

    fun showPagerFragments(viewPagerInstanceInfos: List<FragmentPagerInstanceInfo>) {
        refreshWrapper.stopSwipeRefreshAnimation()
        refreshWrapper.disableRefresh()
        fragmentPagerAdapter.setViewPagerFragments(viewPagerInstanceInfos)
        // The page limit is set before the adapter is attached.
        viewPagerRef.get()?.offscreenPageLimit = offscreenPageLimit
        viewPagerRef.get()?.adapter = fragmentPagerAdapter
        fragmentPagerTabLayout.setupWithViewPager(viewPagerRef.get())
        // Clamps the requested index to the page range: with 3 pages and index 5, min(2, 5) gives
        // 2; with 0 pages, min(-1, i) is raised to 0.
        val pageIndex = Math.max(0, Math.min(fragmentPagerAdapter.count - 1, initialPageIndex))

        // Caching here makes a recreated view skip the bundles and restore this index through
        // determinePageIndex.
        viewModel.viewPagerInstanceInfos = viewPagerInstanceInfos
        viewModel.currentPageIndex = pageIndex
        selectPageIndex(pageIndex)
    }

    override fun selectPageIndex(pageIndex: Int) {
        // With an empty adapter, no index is selectable and nothing happens.
        val hasSelectableTabs = pageIndex < fragmentPagerAdapter.count
        val hasSwitchedPageIndex = viewPagerRef.get()?.let {
            it.currentItem != pageIndex
        } ?: true

        if (hasSelectableTabs && hasSwitchedPageIndex) {
            // setCurrentItem returns Unit, so the run block is reached only when the pager
            // reference is null; in that case the index is just stored.
            viewPagerRef.get()?.setCurrentItem(pageIndex, true) ?: run { viewModel.currentPageIndex = pageIndex }
        }
    }

    protected abstract val offscreenPageLimit: Int

    /**
     * Returns null when the adapter has no fragment at the stored index.
     */
    fun getActiveMainFragment(): Fragment? = fragmentPagerAdapter.getPageFragment(viewModel.currentPageIndex)

    private fun onClickRetry() {
        // The animation is not restarted, so only the hidden button shows that a fetch is in
        // progress.
        retryButtonRef.get()?.visibility = View.GONE
        fetchFragmentPagerInstanceInfosAsync()
    }

    override fun onRefresh() {
    }

    override fun scrollToTop() {
        scrollableView?.smoothScrollToPosition(0)
    }

    /**
     * Yields false when there is no scrollable view, since null never equals 0.
     */
    override fun isScrolledToTop(): Boolean =
        scrollableView?.computeVerticalScrollOffset() == 0

    /**
     * The view model index counts as unset until pages have been shown; until then the argument
     * index is used, and then 0.
     */
    private fun determinePageIndex(): Int = viewModel.currentPageIndex.takeIf { viewModel.viewPagerInstanceInfos.isNotEmpty() }
        ?: arguments?.getInt("ARGUMENT_KEY_INITIAL_PAGE_INDEX")
        ?: 0


    companion object {
        /**
         * When no array is given, a null array is stored, which reads back as an empty list and
         * triggers the async fetch.
         */
        fun createBundle(initialPageIndex: Int, fragmentPagerInstanceInfos: Array<FragmentPagerInstanceInfo>? = null): Bundle =
            Bundle().apply {
                putInt("ARGUMENT_KEY_INITIAL_PAGE_INDEX", initialPageIndex)
                putParcelableArray("ARGUMENT_KEY_INSTANCE_INFOS", fragmentPagerInstanceInfos)
            }
    }
}
