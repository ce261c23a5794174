/*
 * A recycler row shown when a search fails. SearchResultErrorItem is the list entry whose
 * createView builds this view, which inflates view_search_result_error into itself once at
 * construction; the row holds no data, so handle and onMovedToScrapHeap have nothing to do.
 */
package de.obvovan.focus.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import de.obvovan.focus.R;
import de.obvovan.focus.layout.recycler_view.RecyclerItem;
import de.obvovan.focus.layout.recycler_view.RecyclerItemView;

/**
 * SearchResultErrorView is used for an error view in case, that search failed
 */
public class SearchResultErrorView extends LinearLayout implements RecyclerItemView<SearchResultErrorView.SearchResultErrorItem> {

    public SearchResultErrorView(Context context) {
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
            inflater.inflate(R.layout.view_search_result_error, this);
        }
    }

    @Override
    public void handle(SearchResultErrorItem searchResultErrorItem) {

    }

    @Override
    public void onMovedToScrapHeap() {

    }

    static class SearchResultErrorItem implements RecyclerItem<SearchResultErrorView> {
        @Override
        public SearchResultErrorView createView(Context context) {
            return new SearchResultErrorView(context);
        }
    }
}
