/*
 * Backs a RecyclerView with a mutable list of RecyclerItems whose view types come from an
 * ItemRecyclerTypeManager. Every change method rebuilds that mapping right after changing the
 * list. onCreateViewHolder can then ask the manager for an item of the requested type and let that
 * item create the view. onBindViewHolder hands the item at the position to the view, and
 * UnrecyclableItems get holders kept out of recycling.
 */
package de.obvovan.focus.layout.recycler_view;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * RecyclerView adapter over a list of {@link RecyclerItem}s. Each item creates its view; the view
 * is handed the item on every bind. The methods that change the list don't notify: callers do
 * that with the matching notify call.
 */
public class ItemRecyclerAdapter extends RecyclerView.Adapter<ItemRecyclerAdapter.ViewHolder> {

    protected final List<RecyclerItem> items;
    protected final ItemRecyclerTypeManager typeManager = new ItemRecyclerTypeManager();

    public ItemRecyclerAdapter() {
        this(new ArrayList<>());
    }

    /**
     * The list is used as given, not copied, so it must be mutable for the add, insert, remove and
     * clear methods to work.
     */
    public ItemRecyclerAdapter(List<RecyclerItem> items) {
        this.items = items;
        typeManager.recreate(items);
    }

    public List<RecyclerItem> getItems() {
        return items;
    }

    public RecyclerItem getItem(int position) {
        // Positions out of range give null instead of throwing, for example -1 or the list's size.
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    public void addItems(Collection<RecyclerItem> newItems) {
        items.addAll(newItems);
        typeManager.recreate(items);
    }

    public void addItem(RecyclerItem item) {
        items.add(item);
        typeManager.recreate(items);
    }

    public void insertItem(int position, RecyclerItem item) {
        items.add(position, item);
        typeManager.recreate(items);
    }

    public void removeItem(int position) {
        items.remove(position);
        typeManager.recreate(items);
    }

    public void removeItem(RecyclerItem item) {
        // indexOf compares with equals, so the first equal item is removed; an item not in the
        // list changes nothing.
        int position = items.indexOf(item);
        if (position != -1) {
            removeItem(position);
        }
    }

    public void clearItems() {
        items.clear();
        typeManager.recreate(items);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return typeManager.getViewType(items.get(position));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerItem item = typeManager.getItemForViewType(viewType);
        View view = item.createView(parent.getContext());
        // A view without layout params gets full width and wrapping height; params the item set
        // itself are kept.
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        ViewHolder holder = new ViewHolder(view);
        // Such a holder never goes to the recycled pool, so its view is never rebound to another
        // item.
        if (item instanceof UnrecyclableItem) {
            holder.setIsRecyclable(false);
        }
        return holder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Views that are not RecyclerItemViews stay as created; the raw cast means the item's type
        // is not checked here.
        if (holder.itemView instanceof RecyclerItemView) {
            ((RecyclerItemView) holder.itemView).handle(items.get(position));
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
