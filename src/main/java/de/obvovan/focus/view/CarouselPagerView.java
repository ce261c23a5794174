/*
 * Passes items to a CarouselPagerAdapter set through setCarouselPagerAdapter; until that adapter
 * is set, setItems does nothing. onMeasure measures every page the pager currently holds with no
 * height limit and fixes the pager to the tallest one, so the pager wraps its pages instead of
 * taking the height it is given.
 */
package de.obvovan.focus.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.List;

import de.obvovan.focus.layout.recycler_view.RecyclerItem;

/**
 * A horizontal carousel of item views. It is as high as its highest page.
 */
public class CarouselPagerView extends ViewPager {

    private CarouselPagerAdapter carouselPagerAdapter;

    public CarouselPagerView(Context context) {
        this(context, null);
    }

    public CarouselPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCarouselPagerAdapter(CarouselPagerAdapter carouselPagerAdapter) {
        this.carouselPagerAdapter = carouselPagerAdapter;
        setAdapter(carouselPagerAdapter);
    }

    public void setItems(List<? extends RecyclerItem> items) {
        if (carouselPagerAdapter != null) {
            carouselPagerAdapter.setItems(items);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Only pages already added as children count. For example, pages of 120 and 180 px
            // give 180. With no children, height stays 0 and the incoming spec is kept.
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height = Math.max(height, child.getMeasuredHeight());
        }
        if (height > 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
