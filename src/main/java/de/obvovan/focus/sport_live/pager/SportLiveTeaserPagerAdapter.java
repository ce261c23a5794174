/*
 * Feeds a ViewPager with one freshly built view per RecyclerItem. instantiateItem creates the
 * view, binds it, adds it to the container and returns it as the page key. destroyItem removes
 * that same view, and isViewFromObject matches pages by identity.
 */
package de.obvovan.focus.sport_live.pager;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import de.obvovan.focus.layout.recycler_view.RecyclerItem;
import de.obvovan.focus.layout.recycler_view.RecyclerItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of the sport banner, one view per item.
 */
public class SportLiveTeaserPagerAdapter extends PagerAdapter {

    private List<RecyclerItem> items = new ArrayList<>();

    /**
     * Keeps the given list itself rather than a copy. The pager sees the new items only after
     * notifyDataSetChanged, and a null list would make getCount throw.
     */
    public void setItems(List<RecyclerItem> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        RecyclerItem item = items.get(position);
        // A new view is created for every page and never reused, so each instantiation starts from
        // an empty layout.
        View view = item.createView(container.getContext());
        // Only views that implement RecyclerItemView are bound to their item; any other view is
        // added exactly as createView built it.
        if (view instanceof RecyclerItemView) {
            ((RecyclerItemView) view).handle(item);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE tells the pager that every page has changed, so notifyDataSetChanged
        // destroys and rebuilds all pages. New items therefore always show, at the cost of
        // recreating every view.
        return POSITION_NONE;
    }
}
