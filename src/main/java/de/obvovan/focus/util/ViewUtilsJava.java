/*
 * Shrinks a view by animating its layout height from the measured value down to zero, then sets it
 * GONE so the space it took closes.
 */
package de.obvovan.focus.util;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * View animations for Java callers.
 */
public final class ViewUtilsJava {

    private ViewUtilsJava() {
    }

    /**
     * Shrinks the view to no height within the given time, then hides it.
     */
    public static void collapse(final View view, int durationMs) {
        // Takes the last measured height, so the view should already be laid out; a view that was
        // never measured starts at 0 and is hidden on the first frame.
        final int initialHeight = view.getMeasuredHeight();
        ValueAnimator animator = ValueAnimator.ofInt(initialHeight, 0);
        animator.setDuration(durationMs);
        animator.addUpdateListener(animation -> {
            int height = (int) animation.getAnimatedValue();
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params != null) {
                params.height = height;
                view.setLayoutParams(params);
            }
            // Only the final frame reaches 0, so the view stays visible while it shrinks.
            if (height == 0) {
                view.setVisibility(View.GONE);
            }
        });
        animator.start();
    }
}
