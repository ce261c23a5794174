package de.obvovan.focus.layout.recycler_view;

import android.view.View;

/**
 * Use this interface if an item is not drag-able and should stick in the list on a specified position
 */
public interface DragNotRecyclerItem<T extends View & RecyclerItemView> extends RecyclerItem<T>
{
    /**
     * The position in the list to which the item should stick
     * @return int position
     */
        int getFixedDragPosition();
}
