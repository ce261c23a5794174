package de.obvovan.focus.layout.recycler_view;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Gives the items of an adapter their view types: one type per item class, so views are recycled
 * between items of the same class, and one type per {@link UnrecyclableItem} instance. For each
 * type it keeps an item that can create the view.
 */
public class ItemRecyclerTypeManager {

    /**
     * View types whose pool keeps more than the default number of recycled views (type to count).
     * BaseRecyclerView applies them to its pool.
     */
    private static final Map<Integer, Integer> increasedMaxRecycledItems = new HashMap<>();

    /**
     * Class view types are the same in every adapter, so shared recycled view pools hand views
     * only to items of their class.
     */
    private static final Map<Class<?>, Integer> classTypes = new HashMap<>();

    private static int nextClassType = 1;

    private final Map<RecyclerItem, Integer> unrecyclableTypes = new IdentityHashMap<>();
    private final Map<Integer, RecyclerItem> typeToItem = new HashMap<>();
    private int nextUnrecyclableType = -1;

    public static Map<Integer, Integer> getIncreasedMaxRecycledItems() {
        return increasedMaxRecycledItems;
    }

    private static synchronized int getClassType(Class<?> itemClass) {
        Integer type = classTypes.get(itemClass);
        if (type == null) {
            type = nextClassType++;
            classTypes.put(itemClass, type);
        }
        return type;
    }

    /**
     * Rebuilds the types after the item list changed. Unrecyclable items keep the type they had.
     */
    public void recreate(List<RecyclerItem> items) {
        Map<RecyclerItem, Integer> keptUnrecyclableTypes = new IdentityHashMap<>();
        typeToItem.clear();

        for (RecyclerItem item : new ArrayList<>(items)) {
            int type;
            if (item instanceof UnrecyclableItem) {
                Integer known = unrecyclableTypes.get(item);
                type = known != null ? known : nextUnrecyclableType--;
                keptUnrecyclableTypes.put(item, type);
            } else {
                type = getClassType(item.getClass());
            }
            typeToItem.put(type, item);
        }

        unrecyclableTypes.clear();
        unrecyclableTypes.putAll(keptUnrecyclableTypes);
    }

    public int getViewType(RecyclerItem item) {
        if (item instanceof UnrecyclableItem) {
            Integer type = unrecyclableTypes.get(item);
            if (type == null) {
                type = nextUnrecyclableType--;
                unrecyclableTypes.put(item, type);
                typeToItem.put(type, item);
            }
            return type;
        }
        int type = getClassType(item.getClass());
        if (!typeToItem.containsKey(type)) {
            typeToItem.put(type, item);
        }
        return type;
    }

    public RecyclerItem getItemForViewType(int viewType) {
        return typeToItem.get(viewType);
    }
}
