/*
 * An ItemTouchHelper callback for drag reordering with swiping turned off. Drag directions are
 * fixed at construction, and items implementing DragNotRecyclerItem can be neither dragged nor
 * chosen as a drop target. While drawing, it clamps the item's translation to the RecyclerView's
 * bounds (vertically to the last child's bottom), raises its elevation and tells views
 * implementing DragStateDrawableView they are dragged. onMove only reports the two adapter
 * positions to the OnMoveListener and changes no data itself, so the data has to be moved in the
 * listener. An optional mode swaps only when the dragged item covers a target's center.
 */
package de.obvovan.focus.layout.recycler_view;

import android.graphics.Canvas;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

import de.obvovan.focus.R;

import java.util.Iterator;
import java.util.List;

/**
 * Extended ItemTouchHelper.Callback with features like
 * long drag press toggle, on move listener, selected item elevation and drop target overlapping mode
 *
 * Implements touch drag behaviour and wraps an callback to inform about the current dragged position
 */
public class DragTouchHelperCallback extends ItemTouchHelper.SimpleCallback
{
    /**
     * These flags set the drag directions and also decide which axis onChildDraw translates.
     */
    private final boolean horizontalDragEnabled;
    private final boolean verticalDragEnabled;
    private OnMoveListener onMoveListener;
    /**
     * Off by default, so ItemTouchHelper starts no drag on a long press until
     * setLongPressDragEnabled(true) is called.
     */
    private boolean longPressDragEnabled = false;
    private boolean dropOnTargetCenterOverlapping;
    /**
     * Taken from the first view drawn and then used as the base elevation for every later view.
     */
    private Float defaultElevation = null;
    /**
     * Read lazily from resources on the first draw, since no Context exists at construction.
     */
    private Integer draggedElevationAddition = null;

    public DragTouchHelperCallback(boolean verticalDragEnabled, boolean horizontalDragEnabled)
    {
        // A swipe direction of 0 disables swiping, which is why onSwiped does nothing.
        super(createDragFlags(verticalDragEnabled, horizontalDragEnabled), 0);
        this.horizontalDragEnabled = horizontalDragEnabled;
        this.verticalDragEnabled = verticalDragEnabled;
    }

    @Override
    public int getDragDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder)
    {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        int adapterPosition = viewHolder.getAdapterPosition();
        RecyclerItem item = adapter instanceof ItemRecyclerAdapter ? ((ItemRecyclerAdapter) adapter).getItem(adapterPosition) : null;
        // Returning 0 directions makes a fixed item impossible to pick up.
        return item instanceof DragNotRecyclerItem ? 0 : super.getDragDirs(recyclerView, viewHolder);
    }

    public void setLongPressDragEnabled(boolean enabled)
    {
        longPressDragEnabled = enabled;
    }

    @Override
    public boolean isLongPressDragEnabled()
    {
        return longPressDragEnabled;
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive)
    {
        // super.onChildDraw is not called, so translation is set only on enabled axes and is
        // clamped first.
        if (verticalDragEnabled)
        {
            float newDy = clipDy(recyclerView, viewHolder, dY);
            viewHolder.itemView.setTranslationY(newDy);
        }

        if (horizontalDragEnabled)
        {
            float newDx = clipDx(recyclerView, viewHolder, dX);
            viewHolder.itemView.setTranslationX(newDx);
        }

        // isCurrentlyActive turns false while the released item animates back, which restores the
        // base elevation and clears the dragged state.
        elevateIfDragged(viewHolder.itemView, isCurrentlyActive);
        toggleDraggedState(viewHolder.itemView, isCurrentlyActive);
    }

    private void toggleDraggedState(View view, boolean isCurrentlyActive)
    {
        if (view instanceof DragStateDrawableView)
            ((DragStateDrawableView) view).setDragged(isCurrentlyActive);
    }

    private void elevateIfDragged(View view, boolean isCurrentlyActive)
    {
        if (draggedElevationAddition == null)
        {
            draggedElevationAddition = view.getResources().getDimensionPixelSize(R.dimen.dragged_elevation_addition);
        }

        if (view instanceof MaterialCardView)
        {
            MaterialCardView cardV = (MaterialCardView) view;
            // For example, a card elevation of 4px with an addition of 8px gives 12px while
            // dragged and 4px again afterwards.
            defaultElevation = (defaultElevation == null) ? cardV.getCardElevation() : defaultElevation;
            float newElevation = isCurrentlyActive ? defaultElevation + draggedElevationAddition : defaultElevation;
            cardV.setCardElevation(newElevation);
        }
        else
        {
            defaultElevation = (defaultElevation == null) ? ViewCompat.getElevation(view) : defaultElevation;
            float newElevation = isCurrentlyActive ? defaultElevation + draggedElevationAddition : defaultElevation;
            ViewCompat.setElevation(view, newElevation);
        }
    }

    private float clipDx(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX)
    {
        float left = viewHolder.itemView.getLeft() + dX;
        float right = left + viewHolder.itemView.getWidth();
        int acceptableLeft = (0 - recyclerView.getScrollX());
        int acceptableRight = (recyclerView.getWidth() - recyclerView.getScrollX());

        // For example, with width 1000, scrollX 0, item left 100 and width 300, a dX of -150 puts
        // left at -50, so dX becomes -100 and the item stops at the left edge. A dX of 700 gives
        // right 1100, so dX becomes 600.
        if (left < acceptableLeft)
        {
            dX = acceptableLeft - viewHolder.itemView.getLeft();
        }
        else if (right > acceptableRight)
        {
            dX = (acceptableRight - viewHolder.itemView.getWidth()) - viewHolder.itemView.getLeft();
        }

        return dX;
    }

    private float clipDy(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dY)
    {
        float top = viewHolder.itemView.getTop() + dY;
        float bottom = top + viewHolder.itemView.getHeight();
        int maxHeight = calculateRecyclerViewMaxHeight(recyclerView);
        // The bottom bound subtracts scrollY twice; with scrollY 0 it is the last child's bottom.
        int maxDragHeight = maxHeight - recyclerView.getScrollY();
        int acceptableTop = (0 - recyclerView.getScrollY());
        int acceptableBottom = (maxDragHeight - recyclerView.getScrollY());

        // Keep the dragged item within the acceptable vertical bounds
        if (top < acceptableTop)
        {
            dY = acceptableTop - viewHolder.itemView.getTop();
        }
        else if (bottom > acceptableBottom)
        {
            dY = (acceptableBottom - viewHolder.itemView.getHeight()) - viewHolder.itemView.getTop();
        }

        return dY;
    }

    private int calculateRecyclerViewMaxHeight(RecyclerView recyclerView)
    {
        // With no children the view's own height is the limit. Otherwise the last child's bottom,
        // including its translation, is used, so in a short list an item cannot be dragged into
        // the empty space below.
        float maxBottom = recyclerView.getHeight();

        // Try to find the bottom view and take its bottom position -> same with unused height at the end view.
        if (recyclerView.getChildCount() > 0)
        {
            View bottom = recyclerView.getChildAt(recyclerView.getChildCount() - 1);
            maxBottom = bottom.getY() + bottom.getHeight();
        }

        return (int) maxBottom;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction)
    {
        // We are not interesting in swiping, so don't use the callback
    }

    @Override
    public boolean canDropOver(RecyclerView recyclerView, RecyclerView.ViewHolder current, RecyclerView.ViewHolder target)
    {
        int adapterPosition = target.getAdapterPosition();
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        RecyclerItem item = adapter instanceof ItemRecyclerAdapter ? ((ItemRecyclerAdapter) adapter).getItem(adapterPosition) : null;
        // Fixed items refuse any drop, so the dragged item never swaps with them.
        return !(item instanceof DragNotRecyclerItem);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder targetViewHolder)
    {
        int currentPosition = viewHolder.getAdapterPosition();
        int currentTargetPosition = targetViewHolder.getAdapterPosition();

        if (onMoveListener != null)
        {
            onMoveListener.onMove(currentPosition, currentTargetPosition);
        }

        // Returning true tells ItemTouchHelper the move took place, whether or not a listener is
        // set.
        return true;
    }

    @Override
    public RecyclerView.ViewHolder chooseDropTarget(RecyclerView.ViewHolder selected, List<RecyclerView.ViewHolder> dropTargets, int curX, int curY)
    {
        // Filtering first keeps fixed items out of both target selection modes.
        dropTargets = filterNotDraggableTargets(dropTargets);

        if (dropOnTargetCenterOverlapping)
            return determineCenterOverlappingTarget(selected, dropTargets, curX, curY);
        else
            return super.chooseDropTarget(selected, dropTargets, curX, curY);
    }

    private List<RecyclerView.ViewHolder> filterNotDraggableTargets(List<RecyclerView.ViewHolder> dropTargets)
    {
        if (!dropTargets.isEmpty())
        {
            View itemView = dropTargets.get(0).itemView;
            // The parent of the first target's view supplies the adapter for all targets. Matching
            // targets are removed from the list that was passed in.
            RecyclerView parent = (RecyclerView) itemView.getParent();
            ItemRecyclerAdapter adapter = parent != null && parent.getAdapter() instanceof ItemRecyclerAdapter ? (ItemRecyclerAdapter) parent.getAdapter() : null;

            if (adapter != null)
            {
                for (Iterator<RecyclerView.ViewHolder> iter = dropTargets.iterator(); iter.hasNext(); )
                {
                    RecyclerView.ViewHolder v = iter.next();
                    RecyclerItem item = adapter.getItem(v.getAdapterPosition());

                    if (item instanceof DragNotRecyclerItem)
                        iter.remove();
                }
            }
        }

        return dropTargets;
    }

    private RecyclerView.ViewHolder determineCenterOverlappingTarget(RecyclerView.ViewHolder selected, List<RecyclerView.ViewHolder> dropTargets, int curX, int curY)
    {
        for (RecyclerView.ViewHolder target : dropTargets)
        {
            int targetCenterX = target.itemView.getLeft() + (target.itemView.getWidth() / 2);
            int targetCenterY = target.itemView.getTop() + (target.itemView.getHeight() / 2);

            // we assume a center overlapping if the current position of the dragged item - which is
            // the drop position - hits the center of the target item
            if (targetCenterX > curX && targetCenterX < (curX + selected.itemView.getWidth()) && targetCenterY > curY && targetCenterY < (curY + selected.itemView.getHeight()))
                return target;
        }

        return null;
    }

    /**
     * A dragged item then swaps only with a target whose center it covers.
     */
    public void enableDropOnTargetCenterOverlapping()
    {
        // There is no call to turn this mode off again.
        dropOnTargetCenterOverlapping = true;
    }

    public void setOnMoveListener(OnMoveListener onMoveListener)
    {
        this.onMoveListener = onMoveListener;
    }

    private static int createDragFlags(boolean supportsDragVertical, boolean supportsDragHorizontal)
    {
        int supported = 0;

        // If drag should be enable in horizontal or vertical direction
        if (supportsDragVertical) supported = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        // Vertical sets UP|DOWN and horizontal adds LEFT|RIGHT; with both false the flags are 0
        // and nothing can be dragged.
        if (supportsDragHorizontal) supported |= ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;

        return supported;
    }

    public interface OnMoveListener
    {
        /**
         * Called with the adapter positions of the dragged item and its target on each swap step
         * during a drag.
         */
        void onMove(int oldPos, int newPos);
    }
}
