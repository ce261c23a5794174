package de.obvovan.focus.overview

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.internal.managers.FragmentComponentManager
import de.obvovan.focus.MainActivity
import de.obvovan.focus.event_bus.EventBus
import de.obvovan.focus.R
import de.obvovan.focus.layout.recycler_view.FixedLinearLayoutManager
import de.obvovan.focus.layout.recycler_view.ItemRecyclerAdapter
import de.obvovan.focus.layout.recycler_view.RecyclerItem
import de.obvovan.focus.layout.recycler_view.VerticalRecyclerView
import de.obvovan.focus.overview.filter.chip_filter.events.OverviewFilterChangeEvent
import de.obvovan.focus.overview.filter.chip_filter.events.WeatherWidgetStatusChangeEvent
import de.obvovan.focus.overview.sub_ressort.SubRessortOverviewActivity
import de.obvovan.focus.refresh.RefreshWrapper
import de.obvovan.focus.refresh.StyledSwipeRefreshLayout
import de.obvovan.focus.tracking.ivw.IvwData
import de.obvovan.focus.util.net.GsonRequest
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

/**
 * One page of the overview pager: the feed at its URL, as a list of teasers and widgets. A swipe
 * reloads it; when loading fails, the page shows its retry button instead of the list.
 */
@AndroidEntryPoint
class OverviewFragment : Hilt_OverviewFragment(), RefreshWrapper.OnRefreshListener {

    private val viewModel: OverviewViewModel by viewModels()
    private val refreshWrapper = RefreshWrapper(this)
    private var listView: VerticalRecyclerView? = null
    private var retryView: View? = null

    val url: String
        get() = requireArguments().getString(ARGUMENT_KEY_URL).orEmpty()

    val channelName: String
        get() = arguments?.getString(ARGUMENT_KEY_CHANNEL_NAME) ?: DEFAULT_CHANNEL_NAME

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_overview, container, false)
        listView = ViewCompat.requireViewById<VerticalRecyclerView>(view, R.id.list_view_container).apply {
            reuseRecycledViewPool(OverviewFragment::class.java.simpleName)
            layoutManager = FixedLinearLayoutManager(context)
        }
        retryView = ViewCompat.requireViewById<View>(view, R.id.retry_button).apply {
            setOnClickListener { viewModel.load(url, force = true) }
        }
        refreshWrapper.initializeView(view.findViewById<StyledSwipeRefreshLayout>(R.id.swipe_refresh_layout))
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.state.observe(viewLifecycleOwner) { state -> showState(state) }
        // A changed chip filter or weather widget setting builds the list of the loaded feed again, posted
        // because the weather switch publishes before it stores its new value.
        viewLifecycleOwner.lifecycleScope.launch {
            EventBus.events.filter { it is OverviewFilterChangeEvent || it is WeatherWidgetStatusChangeEvent }.collect {
                view.post { (viewModel.state.value as? OverviewViewModel.State.Content)?.let { showState(it) } }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        listView = null
        retryView = null
    }

    override fun getRecyclerView(): VerticalRecyclerView? = listView

    override fun onRefresh() {
        viewModel.load(url, force = true)
    }

    /**
     * The view model loads the feed and keeps it across configuration changes, so the screen has
     * no request of its own.
     */
    override fun createRequest(): GsonRequest<*>? = null

    override fun requestFragmentData() {
        super.requestFragmentData()
        viewModel.load(url)
    }

    /**
     * The feed brings no IVW content code, which IVW counts as json_error.
     */
    override fun setAndBuildOnCreatePageViewTrackingData() {
        pageViewTrackingData.setMiscData(javaClass, channelName, url).setIVWData(IvwData.Content.JSON_ERROR).build()
    }

    private fun showState(state: OverviewViewModel.State) {
        when (state) {
            is OverviewViewModel.State.Loading -> {
                retryView?.visibility = View.GONE
                refreshWrapper.startSwipeRefreshAnimation()
            }
            is OverviewViewModel.State.Content -> {
                refreshWrapper.stopSwipeRefreshAnimation()
                retryView?.visibility = View.GONE
                listView?.visibility = View.VISIBLE
                val items: List<RecyclerItem<*>> = OverviewItemFactory.createItems(state.overviewData, url, viewModel.adSlotsPositioning)
                listView?.adapter = ItemRecyclerAdapter(items.toMutableList())
                listView?.restorePreviousScrollState()
            }
            is OverviewViewModel.State.Error -> {
                refreshWrapper.stopSwipeRefreshAnimation()
                listView?.visibility = View.GONE
                retryView?.visibility = View.VISIBLE
            }
        }
    }

    companion object {
        const val ARGUMENT_KEY_URL = "ARGUMENT_KEY_URL"
        const val ARGUMENT_KEY_CHANNEL_NAME = "ARGUMENT_KEY_CHANNEL_NAME"
        private const val DEFAULT_CHANNEL_NAME = "home"

        @JvmStatic
        fun createArguments(url: String, channelName: String): Bundle = Bundle().apply {
            putString(ARGUMENT_KEY_URL, url)
            putString(ARGUMENT_KEY_CHANNEL_NAME, channelName)
        }

        /**
         * The channel of the overview page on screen, for the tracking of the widgets in it;
         * "home" outside an overview.
         */
        @JvmStatic
        fun getChannelNameFromOverviewFragment(context: Context?): String {
            // A widget in the list has the fragment's Hilt wrapper of the activity as its context.
            val overviewFragment = when (val activity = context?.let { FragmentComponentManager.findActivity(it) }) {
                is MainActivity -> (activity.mainNavHostFragment?.currentVisibleFragment as? OverviewPagerFragment)
                    ?.getActiveMainFragment() as? OverviewFragment
                is SubRessortOverviewActivity -> activity.overviewFragment
                else -> null
            }
            return overviewFragment?.channelName ?: DEFAULT_CHANNEL_NAME
        }
    }
}
