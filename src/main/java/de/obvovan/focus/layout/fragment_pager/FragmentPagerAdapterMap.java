package de.obvovan.focus.layout.fragment_pager;

import de.obvovan.focus.layout.fragment_pager.new_fragment_arch.BasePageFragment;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Contains mappings between the position of a page and:
 * <ul>
 *     <li>The page fragment at this position</li>
 *     <li>The ID of the item at this position</li>
 * </ul>
 * and from the hash code of a page fragment to its position.
 */
class FragmentPagerAdapterMap {

    /**
     * Weak references keep this map from holding removed fragments alive; getPageFragment returns
     * null once one is collected.
     */
    private final Map<Integer, WeakReference<BasePageFragment>> positionToFragmentReferenceMap;
    private final HashMap<Integer, Integer> fragmentHashCodeToPositionMap;
    private final Map<Integer, Long> positionToId;

    public FragmentPagerAdapterMap() {
        this.positionToFragmentReferenceMap = new HashMap<>();
        this.fragmentHashCodeToPositionMap = new HashMap<>();
        this.positionToId = new HashMap<>();
    }

    /**
     * Copies the mappings of the given map into new maps.
     *
     * @param copy The map to copy.
     */
    public FragmentPagerAdapterMap(FragmentPagerAdapterMap copy) {
        // Shallow copy: the maps are new but share the same WeakReference and id objects.
        this.positionToFragmentReferenceMap = new HashMap<>(copy.positionToFragmentReferenceMap);
        this.fragmentHashCodeToPositionMap = new HashMap<>(copy.fragmentHashCodeToPositionMap);
        this.positionToId = new HashMap<>(copy.positionToId);
    }

    /* package */ void putTriple(int typePagePosition, long itemId, BasePageFragment pageFragment) {
        positionToFragmentReferenceMap.put(typePagePosition, new WeakReference<>(pageFragment));
        // Keyed by hashCode so getPosition can find a fragment without holding it strongly.
        fragmentHashCodeToPositionMap.put(pageFragment.hashCode(), typePagePosition);
        positionToId.put(typePagePosition, itemId);
    }

    /* package */ BasePageFragment getPageFragment(int pagePosition) {
        WeakReference<BasePageFragment> weakFragment = positionToFragmentReferenceMap.get(pagePosition);
        return weakFragment != null ? weakFragment.get() : null;
    }

    /**
     * Null for a position never passed to putTriple; getPosition likewise returns null for an
     * unknown fragment.
     */
    public Long getItemId(int position) {
        return positionToId.get(position);
    }

    public Integer getPosition(BasePageFragment fragment) {
        return fragmentHashCodeToPositionMap.get(fragment.hashCode());
    }
}
