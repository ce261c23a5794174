/*
 * Hosts the Compose sport widget as a View in a recycler list. Item.createView builds the view,
 * picks a disposal strategy and passes the widget data and the tracking position through setup.
 * When a child view is added, the stored data is handed to a SportWidgetViewModel found through
 * the view tree. Content draws SportWidget inside FolTheme, using that view model and the
 * position. setup has to run before a child is added, or no data reaches the view model.
 */
package de.obvovan.focus.ui.widget.sport.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import de.obvovan.focus.data.network.models.response.SportWidgetResponse
import de.obvovan.focus.layout.recycler_view.RecyclerItem
import de.obvovan.focus.layout.recycler_view.RecyclerItemView
import de.obvovan.focus.teaser.model.TeaserEntity
import de.obvovan.focus.ui.theme.FolTheme

class SportWidgetView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    AbstractComposeView(context, attrs, defStyleAttr), RecyclerItemView<SportWidgetView.Item> {

    /**
     * Stays null until setup runs; while it is null, onViewAdded passes nothing to the view model.
     */
    private var sportWidgetData: SportWidgetResponse? = null

    /**
     * The view model is resolved on first use and needs a ViewModelStoreOwner in the view tree, or
     * that first use throws. Views under the same owner receive the same instance.
     */
    private val sportWidgetViewModel: SportWidgetViewModel by lazy {
        findViewTreeViewModelStoreOwner()?.let {
            ViewModelProvider(it)[SportWidgetViewModel::class]
        } ?: throw IllegalStateException("[SportWidgetViewModel] SportWidgetViewModel must be attached to a view tree")
    }

    /**
     * Stays -1 until setup supplies a value; it is passed to SportWidget unchanged.
     */
    private var trackingPosition: Int = -1

    fun setup(sportWidgetData: SportWidgetResponse, trackingPosition: Int) {
        this.sportWidgetData = sportWidgetData
        this.trackingPosition = trackingPosition
    }

    override fun handle(item: Item) {
    }

    override fun onMovedToScrapHeap() {
    }

    /**
     * This runs for every added child, so initWidgetData can be called more than once with the
     * same data.
     */
    override fun onViewAdded(child: View?) {
        super.onViewAdded(child)
        sportWidgetData?.let { sportWidgetViewModel.initWidgetData(it) }
    }

    @Composable
    override fun Content() {
        FolTheme {
            SportWidget(sportWidgetViewModel, trackingPosition)
        }
    }

    /**
     * createView copies trackingPosition when it builds the view, so setTrackingPosition only
     * affects views created after the call.
     */
    class Item(private var sportWidgetData: TeaserEntity, private var trackingPosition: Int = -1) :
        RecyclerItem<SportWidgetView> {

        fun setTrackingPosition(trackingPosition: Int) {
            this.trackingPosition = trackingPosition
        }

        override fun createView(context: Context): SportWidgetView {
            return SportWidgetView(context).apply {
                // The composition is disposed when the view leaves the window, so a view that is
                // attached again composes from scratch.
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindow)
                // Inside apply the view's own (still empty) fields would shadow the item's.
                setup(this@Item.sportWidgetData as SportWidgetResponse, this@Item.trackingPosition)
            }
        }
    }
}
