/*
 * Lays out search results in a three-column grid. Each teaser becomes a TeaserViewL item taking
 * one column, and an empty result becomes one empty-result row spanning all three. buildAdapter
 * records each item's span in spanMap, and the layout manager from createLayoutManager reads spans
 * through the shared adapter, so a lookup finds only items added by the latest buildAdapter call.
 */
package de.obvovan.focus.search.builder;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import de.obvovan.focus.layout.recycler_view.ItemRecyclerAdapter;
import de.obvovan.focus.layout.recycler_view.RecyclerItem;
import de.obvovan.focus.overview.teaser.TeaserViewL;
import de.obvovan.focus.search.SearchResultEmptyView;
import de.obvovan.focus.teaser.model.TeaserEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WideSearchResultItemBuilder implements SearchResultItemBuilder {
    private final Context context;
    private final ItemRecyclerAdapter adapter = new ItemRecyclerAdapter();
    /**
     * Maps each item to its column span, 1 for a teaser or 3 for the empty row; it is cleared and
     * refilled on each buildAdapter call.
     */
    private Map<RecyclerItem, Integer> spanMap = new HashMap<>();
    private List<RecyclerItem> items = new ArrayList<>();

    public WideSearchResultItemBuilder(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        final GridLayoutManager manager = new GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Resolves the item at the adapter position and returns its recorded span; with 7
                // teasers, the rows hold 3, 3 and 1 items.
                return spanMap.get(adapter.getItem(position));
            }
        });

        return manager;
    }

    @Override
    public ItemRecyclerAdapter buildAdapter(List<TeaserEntity> teaserEntities) {
        items.clear();
        spanMap.clear();
        adapter.clearItems();
        if (teaserEntities.size() == 0) {
            addInternal(new SearchResultEmptyView.SearchResultEmptyItem(), 3);
        } else {
            for (TeaserEntity entity : teaserEntities) {
                final TeaserViewL.Item item = new TeaserViewL.Item(entity);
                addInternal(item, 1);
            }
        }
        adapter.addItems(items);

        return adapter;
    }

    private void addInternal(RecyclerItem item, int spanCount) {
        items.add(item);
        spanMap.put(item, spanCount);
    }
}
