package de.obvovan.focus.image.gallery.zoom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that leaves the touch to its page while the page's image is zoomed in (and does not
 * touch an edge), so the image pans instead of the pager swiping.
 */
public class ZoomableViewPager extends ViewPager {

    private boolean consumeTouchEvent = true;
    private int maxNumberOfItems = 0;

    public ZoomableViewPager(Context context) {
        super(context);
    }

    public ZoomableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setConsumeTouchEvent(boolean consumeTouchEvent) {
        this.consumeTouchEvent = consumeTouchEvent;
    }

    public void setMaxNumberOfItems(int maxNumberOfItems) {
        this.maxNumberOfItems = maxNumberOfItems;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With one item there is nothing to swipe to.
        if (!consumeTouchEvent || maxNumberOfItems <= 1) {
            return false;
        }
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // A pointer index lost between two multi-touch events: the gesture is dropped.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!consumeTouchEvent || maxNumberOfItems <= 1) {
            return false;
        }
        return super.onTouchEvent(ev);
    }
}
