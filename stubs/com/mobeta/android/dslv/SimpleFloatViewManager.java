/*
 * Stand-in for SimpleFloatViewManager of the drag-sort-listview library (com.mobeta.android.dslv),
 * which no registry serves: the float view of a dragged row is the row itself.
 */
package com.mobeta.android.dslv;

import android.view.View;
import android.widget.ListView;

public class SimpleFloatViewManager implements DragSortListView.FloatViewManager {

    private final ListView listView;

    public SimpleFloatViewManager(ListView listView) {
        this.listView = listView;
    }

    @Override
    public View onCreateFloatView(int position) {
        return listView.getChildAt(listView.getHeaderViewsCount() + position - listView.getFirstVisiblePosition());
    }

    @Override
    public void onDestroyFloatView(View floatView) {
    }
}
