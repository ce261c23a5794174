/*
 * Serves a ViewPager one page per item of its own list. setItems copies the given items and
 * notifies the pager. instantiateItem lets the item create its view, hands the item to that view
 * and adds it to the container, and destroyItem removes it again. The returned view itself is the
 * page key, which isViewFromObject compares by identity.
 */
package de.obvovan.focus.view;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

import de.obvovan.focus.layout.recycler_view.RecyclerItem;
import de.obvovan.focus.layout.recycler_view.RecyclerItemView;

/**
 * Pages of a carousel, one per item: each item creates its view, which is then handed the item.
 * With more than one visible page, each page takes that share of the pager's width.
 */
public class CarouselPagerAdapter extends PagerAdapter {

    private final List<RecyclerItem> items = new ArrayList<>();
    private int visiblePagesCount = 1;

    public void setVisiblePagesCount(int visiblePagesCount) {
        // Values below 1 become 1, so getPageWidth never divides by zero. For example, 3 gives
        // each page a third of the pager's width.
        this.visiblePagesCount = Math.max(1, visiblePagesCount);
    }

    public void setItems(List<? extends RecyclerItem> items) {
        this.items.clear();
        // The list is copied, so a later change to the caller's list does not reach the pager
        // unless setItems is called again.
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public float getPageWidth(int position) {
        return 1f / visiblePagesCount;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        RecyclerItem item = items.get(position);
        // The created view is cast to RecyclerItemView, so an item whose view is of another type
        // throws ClassCastException here.
        View view = item.createView(container.getContext());
        ((RecyclerItemView) view).handle(item);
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
}
