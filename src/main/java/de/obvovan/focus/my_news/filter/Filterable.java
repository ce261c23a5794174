package de.obvovan.focus.my_news.filter;

import java.util.Collection;

/**
 * Implement this interface if your class wants to use {@link FilterFragment}.
 *
 */
public interface Filterable<T> {

    /**
     * Return the items that should be filtered.
     *
     * @return All items that should be filtered.
     */
    Collection<FilterableItem<T>> getFilterableItems();

    /**
     * The callback when filtered items are ready.
     *
     * @param filteredItems The filtered Items.
     */
    void onItemsFiltered(Collection<FilterableItem<T>> filteredItems);
}
