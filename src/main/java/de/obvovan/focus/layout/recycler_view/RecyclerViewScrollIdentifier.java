package de.obvovan.focus.layout.recycler_view;

/**
 * An item that can be found again after a restore: BaseRecyclerView saves the ids of the first
 * visible items and scrolls back to the item that matches one of them.
 */
public interface RecyclerViewScrollIdentifier {

    Integer getScrollId();

    default boolean matchesScrollId(Integer otherId) {
        return otherId != null && otherId.equals(getScrollId());
    }
}
