/*
 * Wraps the Compose WeatherWidget in an AbstractComposeView so it can appear in the overview list
 * as an unrecyclable item. The WeatherWidgetViewModel is looked up lazily through the view tree's
 * ViewModelStoreOwner, so the view must be attached first, and onAttachedToWindow triggers
 * loadData once per instance. Content collects the view model's uiState and routes the widget's
 * callbacks. Ordinary clicks are tracked and then opened in a Chrome custom tab, alert clicks open
 * without tracking, and the current-location entry asks the view model to check or request fine
 * location permission. Each show is tracked as an element view, with a position built from the
 * channel name and trackingPosition.
 */
package de.obvovan.focus.overview.widget

import android.Manifest
import android.content.Context
import android.util.AttributeSet

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.semantics
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeViewModelStoreOwner

import de.obvovan.focus.R
import de.obvovan.focus.geek.DeviceProperties
import de.obvovan.focus.util.IntentUtils
import de.obvovan.focus.layout.recycler_view.RecyclerItemView
import de.obvovan.focus.layout.recycler_view.UnrecyclableItem
import de.obvovan.focus.overview.OverviewFragment
import de.obvovan.focus.overview.model.OverviewData
import de.obvovan.focus.overview.widget.ui.WeatherWidget
import de.obvovan.focus.overview.widget.viewmodel.WeatherWidgetViewModel
import de.obvovan.focus.permission.PermissionManager
import de.obvovan.focus.tracking.tealium.ElementClickEvent
import de.obvovan.focus.tracking.tealium.event.ElementViewEvent
import de.obvovan.focus.tracking.tealium.TealiumHelper
import de.obvovan.focus.ui.theme.FolTheme

/**
 * RecyclerView item view that hosts the Compose WeatherWidget.
 */
class WeatherWidgetView(
    context: Context,
    val overviewData: OverviewData,
    val trackingPosition: Int,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AbstractComposeView(context, attrs, defStyleAttr),
    RecyclerItemView<WeatherWidgetView.Item> {

    /**
     * Resolved on first access; if no ViewModelStoreOwner is found on the tree at that point, it
     * throws IllegalStateException. ViewModelProvider returns one shared instance per owner for
     * this class, so every WeatherWidgetView under the same owner uses the same view model.
     */
    private val viewModel: WeatherWidgetViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        val viewModelStoreOwner = findViewTreeViewModelStoreOwner()

        if (viewModelStoreOwner != null) {
            ViewModelProvider(viewModelStoreOwner).get(WeatherWidgetViewModel::class)
        } else {
            throw IllegalStateException("[WeatherWidgetViewModel] WeatherWidgetView must be attached to a view tree")
        }
    }

    /**
     * Stays true across detach and reattach, so reattaching the same view does not reload.
     */
    private var areDataInitialized = false

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Load the data only once per view instance
        if (!areDataInitialized) {
            // First read of the lazy viewModel, made after super has attached the view, so the
            // tree owner can be found.
            viewModel.loadData()
            areDataInitialized = true
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    @Composable
    override fun Content() {
        FolTheme {
            // Recomposes the widget whenever the view model emits a new state.
            val uiState by viewModel.uiState.collectAsState()
            val context = LocalContext.current

            // Descendants are merged and their semantics replaced by a single description, so
            // accessibility services treat the whole widget as one element.
            WeatherWidget(
                modifier = Modifier
                    .semantics(mergeDescendants = true) { }
                    .clearAndSetSemantics {
                        contentDescription = context.getString(R.string.weather_widget_description)
                    },
                uiState = uiState,
                isTablet = DeviceProperties.isLargeOrXLargeDevice(),
                isLocationPermissionGranted = PermissionManager.isPermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION),
                onClick = { url ->
                    trackTealiumClickEvent(url)
                    IntentUtils.openInChromeCustomTab(context, url, true)
                },
                onShow = { url ->
                    trackTealiumElementView(url)
                },
                onAlertClick = { url ->
                    IntentUtils.openInChromeCustomTab(context, url, true)
                },
                onCurrentLocationWeatherClick = {
                    viewModel.checkOrRequestLocationPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                }
            )
        }
    }

    private fun trackTealiumElementView(url: String) {
        TealiumHelper.trackEvent(
            ElementViewEvent(
                elementName = "weather-widget",
                elementPosition = "${OverviewFragment.getChannelNameFromOverviewFragment(context)}_$trackingPosition",
                elementType = "widget",
                targetUrl = url
            )
        )
    }

    /**
     * Uses the same name, type and position as the view event so that clicks and views match; the
     * link is flagged as external because it opens in a custom tab.
     */
    private fun trackTealiumClickEvent(url: String) {
        TealiumHelper.trackEvent(
            ElementClickEvent(
                pageElementName = "weather-widget",
                pageElementType = "widget",
                pageElementPosition = "${OverviewFragment.getChannelNameFromOverviewFragment(context)}_$trackingPosition",
                targetUrl = url,
                isExternalLink = true
            )
        )
    }

    /**
     * The view is built entirely from its constructor arguments, so binding an item adds nothing.
     */
    override fun handle(item: Item) {
        // Do nothing
    }

    override fun onMovedToScrapHeap() {
    }

    /**
     * trackingPosition is mutable and read only in createView, so it has to be set before the view
     * is created for tracking to use it.
     */
    class Item(
        private val overviewData: OverviewData,
        var trackingPosition: Int = -1
    ) : UnrecyclableItem<WeatherWidgetView> {

        override fun createView(context: Context) = WeatherWidgetView(
            context = context,
            overviewData = overviewData,
            trackingPosition = trackingPosition
        )
    }
}
