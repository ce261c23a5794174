/*
 * A recycler row shown when a search returns no results. SearchResultEmptyItem is the list entry
 * whose createView builds this view, which inflates view_search_result_empty into itself once at
 * construction; the row carries no data, so binding and recycling do nothing.
 */
package de.obvovan.focus.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import de.obvovan.focus.R;
import de.obvovan.focus.layout.recycler_view.RecyclerItem;
import de.obvovan.focus.layout.recycler_view.RecyclerItemView;

/**
 * SearchResultEmptyView is used if after a search have no results
 */
public class SearchResultEmptyView extends LinearLayout implements RecyclerItemView<SearchResultEmptyView.SearchResultEmptyItem> {

    public SearchResultEmptyView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Inflating with this as the root attaches the layout's children directly to this
     * LinearLayout; if no inflater service is returned, the view stays empty.
     */
    private void init(Context context) {
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            inflater.inflate(R.layout.view_search_result_empty, this);
        }
    }

    @Override
    public void handle(SearchResultEmptyItem searchResultEmptyItem) {

    }

    @Override
    public void onMovedToScrapHeap() {

    }

    public static class SearchResultEmptyItem implements RecyclerItem<SearchResultEmptyView> {
        @Override
        public SearchResultEmptyView createView(Context context) {
            return new SearchResultEmptyView(context);
        }
    }
}
