package de.obvovan.focus.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that can turn its pages by itself: once enabled, it moves to the next page (after
 * the last back to the first) every AUTO_SCROLL_INTERVAL_MS while it is attached to a window.
 */
public class BaseViewPager extends ViewPager {

    static final long AUTO_SCROLL_INTERVAL_MS = 5000;

    private boolean autoPageScrollingEnabled;

    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            if (getAdapter() != null && getAdapter().getCount() > 1) {
                setCurrentItem((getCurrentItem() + 1) % getAdapter().getCount(), true);
            }
            postDelayed(this, AUTO_SCROLL_INTERVAL_MS);
        }
    };

    public BaseViewPager(Context context) {
        super(context);
    }

    public BaseViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void enableAutoPageScrollingEnabled() {
        autoPageScrollingEnabled = true;
        if (isAttachedToWindow()) {
            restartAutoPageScrolling();
        }
    }

    private void restartAutoPageScrolling() {
        removeCallbacks(nextPage);
        postDelayed(nextPage, AUTO_SCROLL_INTERVAL_MS);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoPageScrollingEnabled) {
            restartAutoPageScrolling();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(nextPage);
        super.onDetachedFromWindow();
    }
}
