/*
 * Backs the drawer's drag-sortable list with SidebarItem values in the user's saved order, and
 * tracks one highlighted row. A drop reported by the DragSortListView moves the item with remove
 * and then insert, finds the selected item's new index and saves the order. A change to the
 * enabled-optional-items preference reloads the list, saves it and finds the selection again.
 * getView reuses NavigationDrawerItemView rows and marks only the row at selectedPos as selected.
 */
package de.obvovan.focus.navigation_drawer;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.mobeta.android.dslv.DragSortListView;

import de.obvovan.focus.R;
import de.obvovan.focus.resource.sidebar.SidebarItem;

import java.util.List;

/**
 * Adapter for the navigation drawer.
 */
public class NavigationDrawerAdapter extends BaseAdapter implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Lock taken only around the structural edits in insert and remove; reads in getCount, getItem
     * and getView do not take it.
     */
    private final Object MONITOR = new Object();

    private final LayoutInflater inflater;

    private final String enabledOptionalSidebarItemsPreferenceKey;

    /**
     * -1 means no row is highlighted. setSelectedPos ignores negative values, so once set this
     * never returns to -1.
     */
    private int selectedPos = -1;
    /**
     * Kept apart from selectedPos so the highlight can follow the item when a reorder or reload
     * changes its index.
     */
    private SidebarItem selectedItem;
    private List<SidebarItem> items;

    public NavigationDrawerAdapter(Context context, DragSortListView dragSortListView) {
        items = SidebarItem.createUserSortedSidebarItemsListWithEnabledOptionalItems();
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        dragSortListView.setCacheColorHint(Color.TRANSPARENT);
        dragSortListView.setDropListener(new DragSortListView.DropListener() {
            @Override
            public void drop(int from, int to) {
                // Removing first shifts later items down, then insert places the item at the drop
                // index. Example: dragging 1 to 3 in [A,B,C,D] gives [A,C,D] and then [A,C,D,B].
                SidebarItem item = (SidebarItem) getItem(from);
                remove(item);
                insert(item, to);
                // selectedPos is an index, so without this the highlight would stay on the old
                // index and mark whichever item moved into it.
                NavigationDrawerAdapter.this.setSelectedItem(selectedItem);
                SidebarItem.saveSortedSidebarItems(items);
            }
        });

        enabledOptionalSidebarItemsPreferenceKey = context.getString(R.string.config_enabled_optional_sidebar_items_key);
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if (key.equals(enabledOptionalSidebarItemsPreferenceKey)) {
            // Replaces the whole list, so disabled items vanish and newly enabled ones appear. The
            // selection is then looked up again by equality.
            items = SidebarItem.createUserSortedSidebarItemsListWithEnabledOptionalItems();
            SidebarItem.saveSortedSidebarItems(items);
            setSelectedItem(selectedItem);
            notifyDataSetChanged();
        }
    }

    public void setSelectedItem(SidebarItem item) {
        selectedItem = item;
        if (item != null) {
            // If the item is no longer listed, indexOf gives -1, which setSelectedPos ignores, so
            // the old highlight index stays. A null item clears selectedItem but also leaves
            // selectedPos as it was.
            int index = items.indexOf(item);
            setSelectedPos(index);
        }
    }

    public void setSelectedPos(int pos) {
        if (pos >= 0) {
            this.selectedPos = pos;
            notifyDataSetChanged();
        }
    }

    public void insert(SidebarItem item, int to) {
        synchronized (MONITOR) {
            items.add(to, item);
        }
        notifyDataSetChanged();
    }

    public void remove(SidebarItem item) {
        synchronized (MONITOR) {
            items.remove(item);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    public SidebarItem getSidebarItem(int position) {
        return (SidebarItem) getItem(position);
    }

    /**
     * The view type is always 0, so every row reports id 0.
     */
    @Override
    public long getItemId(int position) {
        return getItemViewType(position);
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NavigationDrawerItemView itemView;
        if (convertView == null) {
            itemView = (NavigationDrawerItemView) inflater.inflate(R.layout.view_navigation_drawer_item, parent, false);
        } else {
            itemView = (NavigationDrawerItemView) convertView;
        }
        itemView.showSidebarItem(items.get(position));
        // Selected state drives the bold typeface and the selected colours inside
        // NavigationDrawerItemView.
        itemView.setSelected(position == selectedPos);
        return itemView;
    }
}
