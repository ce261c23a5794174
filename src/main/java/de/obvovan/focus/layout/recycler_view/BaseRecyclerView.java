/*
 * A RecyclerView that saves up to three scroll ids with its normal state. The ids come from items
 * at and after the first visible position, and on request it scrolls back to the first item that
 * still matches one of them. onSaveInstanceState collects the ids through
 * findFirstVisibleItemStartPosition and findScrollIds. onRestoreInstanceState only keeps the
 * state, so restorePreviousScrollState has to be called later, once the adapter holds its items.
 * reuseRecycledViewPool shares one pool among instances through a static map. The constructor
 * applies raised max recycled counts to the pool, and draw paints a shadow over the content.
 */
package de.obvovan.focus.layout.recycler_view;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import de.obvovan.focus.preferences.LoggingPrefs;
import de.obvovan.focus.settings.theme.AppThemeProvider;
import de.obvovan.focus.view.ViewShadowDrawer;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * A Recycler View which can reuse RecycledViewPools and Restore the ScrollPosition
 */
public class BaseRecyclerView extends RecyclerView
{
    // Last restored state, including the scroll ids of the first visible items
    private RecyclerViewScrollState scrollState;
    private ViewShadowDrawer viewShadowDrawer;

    /**
     * Static registry shared by every instance in the process. The weak references let a pool be
     * collected once no view uses it, and after that the next caller registers its own pool under
     * the key.
     */
    private static Map<String, WeakReference<RecycledViewPool>> holderMap = new HashMap<>();

    public BaseRecyclerView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public BaseRecyclerView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        // Draws a shadow on top of the view
        viewShadowDrawer = new ViewShadowDrawer(context, attrs, defStyle);

        if (!isInEditMode())
        {
            // Runs when a holder is recycled. Only adapter holders whose itemView implements
            // RecyclerItemView are told they moved to the scrap heap.
            addRecyclerListener(holder -> {

                if (holder instanceof ItemRecyclerAdapter.ViewHolder)
                {
                    View v = ((ItemRecyclerAdapter.ViewHolder) holder).itemView;

                    if (v instanceof RecyclerItemView)
                        ((RecyclerItemView) v).onMovedToScrapHeap();
                }
            });

            // The logging pool replaces the default pool before the max counts below are applied,
            // so those counts land on the logging pool.
            if (LoggingPrefs.isLoggingEnabled())
                setRecycledViewPool(new LoggedItemRecyclerPool());
        }

        // Check if we have registered items with increased max recycled views and redirect them to the pool
        Set<Map.Entry<Integer, Integer>> recycledItems = ItemRecyclerTypeManager.getIncreasedMaxRecycledItems().entrySet();

        // This part also runs in edit mode, where the default pool is still in place.
        RecycledViewPool pool = getRecycledViewPool();

        for (Map.Entry<Integer, Integer> entry : recycledItems)
            pool.setMaxRecycledViews(entry.getKey(), entry.getValue());

    }

    public void reuseRecycledViewPool(String tag)
    {
        // The key joins tag, orientation and theme. For example, tag "feed" in portrait
        // (ORIENTATION_PORTRAIT is 1) in dark mode gives "feed1night", so each orientation and
        // theme gets its own pool.
        String id = tag + getResources().getConfiguration().orientation;

        // Pools are kept separately for dark and light mode
        id += AppThemeProvider.isAppInDarkMode() ? "night" : "day";

        WeakReference<RecycledViewPool> weakHolder = holderMap.get(id);
        RecycledViewPool holder = weakHolder != null ? weakHolder.get() : null;
        // A still-live pool for the key is adopted. Otherwise this view's current pool becomes the
        // shared one for the key.
        if (holder != null)
            setRecycledViewPool(holder);
        else
            holderMap.put(id, new WeakReference<>(getRecycledViewPool()));
    }

    @Override
    public Parcelable onSaveInstanceState()
    {
        return new RecyclerViewScrollState(super.onSaveInstanceState(), findBestScrollIds(), getLayoutManager());
    }

    private ArrayList<Integer> findBestScrollIds()
    {
        ArrayList<Integer> bestCandidates = new ArrayList<>();

        if (getAdapter() instanceof ItemRecyclerAdapter)
        {
            ItemRecyclerAdapter adapter = (ItemRecyclerAdapter) getAdapter();
            // This is -1 when there is no visible item or the layout manager is neither linear nor
            // staggered; findScrollIds then returns an empty list.
            int startPosition = findFirstVisibleItemStartPosition();
            bestCandidates = findScrollIds(adapter, startPosition);
        }

        return bestCandidates;
    }

    public int findFirstVisibleItemStartPosition()
    {
        int result = -1;
        if (getLayoutManager() instanceof LinearLayoutManager)
        {
            LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
            result = layoutManager.findFirstVisibleItemPosition();
        }
        else if (getLayoutManager() instanceof StaggeredGridLayoutManager)
        {
            StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) getLayoutManager();
            int[] startPositions = layoutManager.findFirstVisibleItemPositions(null);
            // For a staggered grid only the first span's first visible position counts. A null
            // array falls back to position 0.
            result = startPositions != null ? startPositions[0] : 0;
        }

        return result;
    }

    private ArrayList<Integer> findScrollIds(ItemRecyclerAdapter adapter, int startPosition)
    {
        ArrayList<Integer> scrollIds = new ArrayList<>();

        if (startPosition != -1)
        {
            // Items with no scroll id are skipped, so the scan can run past the visible items
            // until it has three ids or the list ends. For example, start 5 where item 6 has no id
            // gives the ids of items 5, 7 and 8.
            for (int i = startPosition; i < adapter.getItemCount() && scrollIds.size() < 3; i++)
            {
                RecyclerItem currentVisibleItem = adapter.getItem(i);

                if (currentVisibleItem instanceof RecyclerViewScrollIdentifier)
                {
                    RecyclerViewScrollIdentifier identifier = (RecyclerViewScrollIdentifier) currentVisibleItem;

                    if (identifier.getScrollId() != null)
                        scrollIds.add(identifier.getScrollId());
                }
            }
        }

        return scrollIds;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state)
    {
        if (state instanceof RecyclerViewScrollState)
        {
            // The state is only stored here; restoring the scroll waits for
            // restorePreviousScrollState. A state of any other type is dropped and not passed to
            // super.
            scrollState = ((RecyclerViewScrollState) state);
            super.onRestoreInstanceState(scrollState.getSuperState());

        }
    }

    /**
     * Scrolls to the first item that matches one of the saved scroll ids, in the order they were
     * saved. Nothing happens without a restored state or a matching item.
     */
    public void restorePreviousScrollState()
    {
        if (scrollState == null || !(getAdapter() instanceof ItemRecyclerAdapter))
            return;

        ItemRecyclerAdapter adapter = (ItemRecyclerAdapter) getAdapter();
        // The ids are tried in saved order. If the first visible item was removed in the meantime,
        // the second id is matched instead. Each id scans the whole adapter.
        for (Integer scrollId : scrollState.getScrollIds())
        {
            for (int i = 0; i < adapter.getItemCount(); i++)
            {
                RecyclerItem item = adapter.getItem(i);
                if (item instanceof RecyclerViewScrollIdentifier && ((RecyclerViewScrollIdentifier) item).matchesScrollId(scrollId))
                {
                    // Only a LinearLayoutManager also restores the saved pixel offset of the first
                    // view; other managers scroll to the position alone.
                    if (getLayoutManager() instanceof LinearLayoutManager)
                        ((LinearLayoutManager) getLayoutManager()).scrollToPositionWithOffset(i, scrollState.getFirstViewOffset());
                    else
                        scrollToPosition(i);
                    // The first match ends the restore, so later ids are never tried.
                    return;
                }
            }
        }
    }

    /**
     * The shadow is drawn after super.draw so that it lies above the content and the children.
     */
    @Override
    public void draw(Canvas c)
    {
        // Draw the content
        super.draw(c);

        // Draw the shadow on top
        viewShadowDrawer.draw(c);
    }
}
