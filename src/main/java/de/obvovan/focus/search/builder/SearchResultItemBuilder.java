/*
 * Pairs a layout manager with an adapter built from a teaser list, so a search screen can swap how
 * results are arranged.
 */
package de.obvovan.focus.search.builder;

import androidx.recyclerview.widget.RecyclerView;

import de.obvovan.focus.layout.recycler_view.ItemRecyclerAdapter;
import de.obvovan.focus.teaser.model.TeaserEntity;

import java.util.List;

public interface SearchResultItemBuilder {

    RecyclerView.LayoutManager createLayoutManager();

    ItemRecyclerAdapter buildAdapter(List<TeaserEntity> data);

}
