package de.obvovan.focus.layout.recycler_view;

import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A recycled view pool that logs what goes in and out of it, used while logging is enabled.
 */
public class LoggedItemRecyclerPool extends RecyclerView.RecycledViewPool {

    private static final String TAG = "LoggedItemRecyclerPool";

    @Override
    public RecyclerView.ViewHolder getRecycledView(int viewType) {
        RecyclerView.ViewHolder holder = super.getRecycledView(viewType);
        Log.d(TAG, "get type " + viewType + ": " + (holder != null ? holder.itemView.getClass().getSimpleName() : "none, a new view is created"));
        return holder;
    }

    @Override
    public void putRecycledView(RecyclerView.ViewHolder scrap) {
        Log.d(TAG, "put type " + scrap.getItemViewType() + ": " + scrap.itemView.getClass().getSimpleName());
        super.putRecycledView(scrap);
    }
}
