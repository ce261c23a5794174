package de.obvovan.focus.layout.recycler_view;

import android.view.View;

/**
 * An item whose view is never shared with another item: the adapter gives it a view type of its
 * own and keeps its view holder out of the recycled pool.
 */
public interface UnrecyclableItem<T extends View & RecyclerItemView> extends RecyclerItem<T> {
}
