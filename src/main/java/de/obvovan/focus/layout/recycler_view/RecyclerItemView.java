package de.obvovan.focus.layout.recycler_view;

/**
 * A view created by a {@link RecyclerItem}. It shows the item it is handed and is told when the
 * list moves it to the recycled pool.
 */
public interface RecyclerItemView<T extends RecyclerItem> {

    void handle(T item);

    void onMovedToScrapHeap();
}
