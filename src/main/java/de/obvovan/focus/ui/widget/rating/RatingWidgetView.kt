/*
 * Hosts the Compose rating widget as an Android view inside a recycler list. Item creates the view
 * and passes it its tracking position through setup. Content then renders RatingWidget with that
 * position and a view model taken from the view tree's ViewModelStoreOwner.
 */
package de.obvovan.focus.ui.widget.rating

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.AbstractComposeView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import de.obvovan.focus.geek.DeviceProperties
import de.obvovan.focus.layout.recycler_view.RecyclerItemView
import de.obvovan.focus.layout.recycler_view.UnrecyclableItem
import de.obvovan.focus.ui.theme.FolTheme

class RatingWidgetView constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : AbstractComposeView(context, attrs, defStyle), RecyclerItemView<RatingWidgetView.Item> {

    /**
     * Lazy, so the lookup happens at the first composition, when the view is attached. If no owner
     * is found it throws IllegalStateException instead of building a detached view model.
     */
    private val ratingWidgetViewModel: RatingWidgetViewModel by lazy {
        findViewTreeViewModelStoreOwner()?.let {
            ViewModelProvider(it)[RatingWidgetViewModel::class]
        } ?: throw IllegalStateException("[RatingWidgetViewModel] RatingWidgetViewModel must be attached to a view tree")
    }

    /**
     * Stays -1 until setup is called, and Item.createView always calls it.
     */
    private var trackingPosition: Int = -1

    fun setup(trackingPosition: Int) {
        this.trackingPosition = trackingPosition
    }

    @Composable
    override fun Content() {
        FolTheme {
            RatingWidget(DeviceProperties.isLargeOrXLargeDevice(), trackingPosition, ratingWidgetViewModel)
        }
    }

    override fun onMovedToScrapHeap() = Unit

    /**
     * The bound item is ignored, so a position changed later through Item.setTrackingPosition
     * reaches only views created after the change.
     */
    override fun handle(item: Item) = Unit

    class Item(private var trackingPosition: Int) : UnrecyclableItem<RatingWidgetView> {

        fun setTrackingPosition(trackingPosition: Int) {
            this.trackingPosition = trackingPosition
        }

        /**
         * Each call returns a new view with the position the item holds at that moment.
         */
        override fun createView(context: Context): RatingWidgetView {
            return RatingWidgetView(context).apply {
                setup(this@Item.trackingPosition)
            }
        }
    }

}
