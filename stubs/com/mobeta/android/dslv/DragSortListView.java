/*
 * Stand-in for DragSortListView of the drag-sort-listview library (com.mobeta.android.dslv),
 * which no registry serves. Only the members the app calls: a ListView whose rows are dragged to
 * another place after a long press; on release the drop listener gets the adapter positions
 * (header rows not counted) and the float view manager is asked for the dragged row's image.
 */
package com.mobeta.android.dslv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

public class DragSortListView extends ListView {

    public interface DropListener {
        void drop(int from, int to);
    }

    public interface FloatViewManager {
        View onCreateFloatView(int position);

        void onDestroyFloatView(View floatView);
    }

    private DropListener dropListener;
    private FloatViewManager floatViewManager;
    private int dragFrom = INVALID_POSITION;
    private View floatView;

    public DragSortListView(Context context) {
        this(context, null);
    }

    public DragSortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                return startDrag(position - getHeaderViewsCount());
            }
        });
    }

    public void setDropListener(DropListener dropListener) {
        this.dropListener = dropListener;
    }

    public void setFloatViewManager(FloatViewManager floatViewManager) {
        this.floatViewManager = floatViewManager;
    }

    /** Starts dragging the row at the given adapter position; false if there is no such row. */
    private boolean startDrag(int position) {
        int count = getAdapter() == null ? 0 : getAdapter().getCount() - getHeaderViewsCount() - getFooterViewsCount();
        if (position < 0 || position >= count || dropListener == null) {
            return false;
        }
        dragFrom = position;
        if (floatViewManager != null) {
            floatView = floatViewManager.onCreateFloatView(position);
        }
        return true;
    }

    /** Ends a drag over the given adapter position: the drop listener moves the row there. */
    private void stopDrag(int position) {
        if (dragFrom == INVALID_POSITION) {
            return;
        }
        int from = dragFrom;
        dragFrom = INVALID_POSITION;
        if (floatView != null && floatViewManager != null) {
            floatViewManager.onDestroyFloatView(floatView);
        }
        floatView = null;
        int count = getAdapter().getCount() - getHeaderViewsCount() - getFooterViewsCount();
        int to = Math.max(0, Math.min(count - 1, position));
        if (to != from) {
            dropListener.drop(from, to);
        }
    }

    private boolean isDragging() {
        return dragFrom != INVALID_POSITION;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (isDragging()) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_UP) {
                int position = pointToPosition((int) ev.getX(), (int) ev.getY());
                stopDrag(position == INVALID_POSITION ? dragFrom : position - getHeaderViewsCount());
            } else if (action == MotionEvent.ACTION_CANCEL) {
                stopDrag(dragFrom);
            }
            return true;
        }
        return super.onTouchEvent(ev);
    }
}
