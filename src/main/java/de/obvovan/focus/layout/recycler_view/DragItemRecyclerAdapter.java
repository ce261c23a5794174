package de.obvovan.focus.layout.recycler_view;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * RecyclerView adapter enhanced by drag feature.<br><br>
 * In addition to the super class you have the chance to mix drag items with read only items in a specified order.
 * Therefore each read only item must implement the {@link DragNotRecyclerItem} interface, where you can define the
 * read only item's position.
 */
public class DragItemRecyclerAdapter extends ItemRecyclerAdapter
{
    /**
     * Ascending order matters: earlier reinsertions shift later indices, so lower fixed positions
     * must go in first.
     */
    private Comparator<DragNotRecyclerItem> comperator = (one, other) -> Integer.compare(one.getFixedDragPosition(), other.getFixedDragPosition());

    public DragItemRecyclerAdapter()
    {
        this(new ArrayList<>());
    }

    public DragItemRecyclerAdapter(List<RecyclerItem> items)
    {
        super(items);
        // Fixed items must be in place before view types are rebuilt from the list order.
        repositionNotDragableItems();
        typeManager.recreate(items);
        setHasStableIds(true);
    }

    /**
     * Pulls every fixed item out and reinserts it at its fixed position. Runs after each change,
     * so fixed items never stay where an edit moved them.
     */
    private void repositionNotDragableItems()
    {
        List<DragNotRecyclerItem> notDrags = new ArrayList<>(items.size());

        // Search in the main list for DragNotRecyclerItems. These items are removed from the original
        // list and stored in the local notDrags list.
        for (Iterator<RecyclerItem> iter = items.iterator(); iter.hasNext(); )
        {
            RecyclerItem i = iter.next();

            if (i instanceof DragNotRecyclerItem)
            {
                notDrags.add((DragNotRecyclerItem) i);
                iter.remove();
            }
        }

        // The fixed item positions could be longer then the current item list size -> sort the
        // notDrags list and add each item one by one with the earliest position and shift the others.
        Collections.sort(notDrags, comperator);

        for (DragNotRecyclerItem dnrItem : notDrags)
        {
            int position = dnrItem.getFixedDragPosition();

            // Positions past the end are clamped. Example: fixed position 5 with three other items
            // lands at index 3.
            if (position > items.size())
                position = items.size();

            items.add(position, dnrItem);
        }
    }

    @Override
    public void addItems(Collection<RecyclerItem> newItems)
    {
        items.addAll(newItems);
        repositionNotDragableItems();
        typeManager.recreate(items);
    }

    @Override
    public void addItem(RecyclerItem item)
    {
        items.add(item);
        repositionNotDragableItems();
        typeManager.recreate(items);
    }

    @Override
    public void insertItem(int position, RecyclerItem item)
    {
        items.add(position, item);
        repositionNotDragableItems();
        typeManager.recreate(items);
    }

    @Override
    public void removeItem(int position)
    {
        items.remove(position);
        repositionNotDragableItems();
        typeManager.recreate(items);
    }

    @Override
    public final long getItemId(int position)
    {
        // Stable ids rely on each item's hashCode staying constant and differing between items.
        return items.get(position).hashCode();
    }

    /**
     * The item's current position, or RecyclerView.NO_POSITION (-1) when the adapter doesn't hold it.
     */
    public int getItemPosition(RecyclerItem item)
    {
        return items.indexOf(item);
    }

    public void moveItem(int oldPos, int newPos)
    {
        // Out-of-range positions are ignored without any change.
        if (oldPos >= 0 && newPos >= 0 && oldPos < items.size() && newPos < items.size()) {
            // Move the items itself
            RecyclerItem item = items.remove(oldPos);
            items.add(newPos, item);

            // Now move back the not draggable items to the fixed position
            repositionNotDragableItems();
            // Recreate all types after changing the items order
            typeManager.recreate(items);
        }

    }
}
