package de.obvovan.focus.layout.recycler_view;

import android.content.Context;
import android.view.View;

/**
 * One entry of an {@link ItemRecyclerAdapter}. It creates the view that shows it; the adapter then
 * hands the item to the view through {@link RecyclerItemView#handle}. Views of one item class are
 * recycled between the items of that class.
 */
public interface RecyclerItem<T extends View & RecyclerItemView> {

    T createView(Context context);
}
