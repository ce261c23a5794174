package de.obvovan.focus.layout.recycler_view;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import de.obvovan.focus.tracking.CrashlyticsTracker;
import de.obvovan.focus.util.LogUtils;

/**
 * Catches exceptions from two LinearLayoutManager calls, logs and reports them instead of
 * crashing. A list whose first item is wholly shown is at its top, also when that item has no
 * height (an ad slot without an ad), which LinearLayoutManager counts as not shown: the list
 * would say it can scroll up, and its pull to refresh would not start.
 */
public class FixedLinearLayoutManager extends LinearLayoutManager
{
    public FixedLinearLayoutManager(Context context)
    {
        super(context);
    }

    @Override
    public void onInitializeAccessibilityEvent(RecyclerView.Recycler recycler, RecyclerView.State state, AccessibilityEvent event)
    {
        try
        {
            // On failure the event stays however super left it.
            super.onInitializeAccessibilityEvent(recycler, state, event);
        }
        catch (Exception e)
        {
            String tag = LogUtils.getLogTag(this, "onInitializeAccessibilityEvent");
            Log.e(tag, "Recycler view error", e);

            String recyclerSummary = recycler + ", " + state + ", " + event;
            CrashlyticsTracker.logException(new RuntimeException("Recycler view error in " + recyclerSummary));
        }
    }

    @Override
    public int computeVerticalScrollOffset(RecyclerView.State state)
    {
        return findFirstCompletelyVisibleItemPosition() == 0 ? 0 : super.computeVerticalScrollOffset(state);
    }

    @Override
    public int getPosition(View view)
    {
        try
        {
            return super.getPosition(view);
        } catch (Exception e)
        {
            String tag = LogUtils.getLogTag(this, "getPosition");
            Log.e(tag, "Recycler view error", e);
            CrashlyticsTracker.logException(new RuntimeException("Recycler view error in " + view));
            // On failure the view is reported as position 0.
            return 0;
        }
    }
}
