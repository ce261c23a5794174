/*
 * Turns a list of teasers into rows for a single-column list. createLayoutManager supplies the
 * layout, and buildAdapter fills one adapter that is kept for the life of this builder. It adds
 * either one TeaserViewM item per teaser or a single empty-result row.
 */
package de.obvovan.focus.search.builder;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import de.obvovan.focus.layout.recycler_view.FixedLinearLayoutManager;
import de.obvovan.focus.layout.recycler_view.ItemRecyclerAdapter;
import de.obvovan.focus.layout.recycler_view.RecyclerItem;
import de.obvovan.focus.overview.teaser.TeaserViewM;
import de.obvovan.focus.search.SearchResultEmptyView;
import de.obvovan.focus.teaser.model.TeaserEntity;

import java.util.ArrayList;
import java.util.List;

public class DefaultSearchResultItemBuilder implements SearchResultItemBuilder {
    private final Context context;
    private final ItemRecyclerAdapter adapter = new ItemRecyclerAdapter();

    private List<RecyclerItem> items = new ArrayList<>();

    public DefaultSearchResultItemBuilder(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new FixedLinearLayoutManager(context);
    }

    @Override
    public ItemRecyclerAdapter buildAdapter(List<TeaserEntity> teaserEntities) {
        // Old items are dropped from both the list and the adapter, so each call shows only the
        // latest results. Both a null and an empty input yield exactly one SearchResultEmptyItem.
        items = new ArrayList<>();
        adapter.clearItems();
        if (teaserEntities == null || teaserEntities.size() == 0) {
            items.add(new SearchResultEmptyView.SearchResultEmptyItem());
        } else {
            for (TeaserEntity entity : teaserEntities) {
                final TeaserViewM.Item item = new TeaserViewM.Item(entity);
                items.add(item);
            }
        }
        adapter.addItems(items);

        // The same adapter instance is returned on every call.
        return adapter;
    }
}
