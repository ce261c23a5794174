package de.obvovan.focus.layout.recycler_view;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Touch listener used to start dragging recycler view item views.
 *
 * A drag is started as soon as a press is shown on an item, unless interception has been disallowed.
 * Once disallowed, each intercepted event schedules a delayed countdown that allows interception again
 * after all scheduled countdowns have run.
 */
public class DragItemTouchListener implements RecyclerView.OnItemTouchListener {

    private final RecyclerView recyclerView;
    private final ItemTouchHelper itemTouchHelper;
    private final GestureDetectorCompat gestureDetector;
    private WeakReference<DragItemRecyclerAdapter> adapterReference = new WeakReference<>(null);
    private boolean disallowIntercept;

    //## workaround ##
    private AtomicInteger disallowInterceptCount = new AtomicInteger(0);
    private Runnable disallowInterceptWorkaroundRunnable = new Runnable() {
        @Override
        public void run() {
            // Each posted run undoes one increment. Interception is allowed again only when the
            // last one runs, which is 300 ms after the final disallowed event.
            if (disallowInterceptCount.decrementAndGet() == 0) {
                disallowIntercept = false;
            }
            Log.w("Disallow Intercept", " Count: " + disallowInterceptCount);
        }
    };
    //## workaround ##

    /**
     * Constructor of the drag item touch listener
     *
     * @param itemTouchHelper  Item touch helper used to start the drag
     * @param recyclerView     The recycler view
     */
    public DragItemTouchListener(ItemTouchHelper itemTouchHelper, RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.itemTouchHelper = itemTouchHelper;
        gestureDetector = new GestureDetectorCompat(
                recyclerView.getContext(),
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public void onShowPress(MotionEvent e) {
                        // onShowPress fires on a press held briefly without movement; no drag
                        // starts while interception is disallowed.
                        if (!disallowIntercept) {
                            startDragIfNeeded(e);
                        }
                    }
                });
    }

    private void startDragIfNeeded(MotionEvent e) {
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());

        final RecyclerView.ViewHolder holder = child != null
                ? recyclerView.findContainingViewHolder(child)
                : null;

        if (holder != null) {
            int index = holder.getAdapterPosition();
            DragItemRecyclerAdapter adapter = adapterReference.get();
            // Items that are DragNotRecyclerItem never drag; without a cached adapter, nothing
            // drags.
            if (adapter != null && !(adapter.getItem(index) instanceof DragNotRecyclerItem)) {
                itemTouchHelper.startDrag(holder);
            }

        }
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (disallowIntercept) {
            // While disallowed, every event schedules another countdown and is left to the child.
            increaseDisallowInterceptCount();
            return false;
        }
        // The adapter is looked up on the first allowed event and cached weakly. A non-matching
        // adapter caches null, so the lookup repeats on the next event.
        if (adapterReference.get() == null) {
            DragItemRecyclerAdapter adapter = recyclerView.getAdapter() instanceof DragItemRecyclerAdapter
                    ? (DragItemRecyclerAdapter) recyclerView.getAdapter()
                    : null;
            adapterReference = new WeakReference<>(adapter);
        }
        // The gesture detector's result tells the RecyclerView whether to take over the gesture.
        return gestureDetector.onTouchEvent(e);
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {}

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // Always disallowed here; the delayed countdown allows interception again
        this.disallowIntercept = true;
    }

    //## workaround for RecyclerView.OnItemTouchListener ##
    private void increaseDisallowInterceptCount() {
        disallowInterceptCount.incrementAndGet();
        recyclerView.postDelayed(disallowInterceptWorkaroundRunnable, 300);
    }
    //## workaround for RecyclerView.OnItemTouchListener ##
}
