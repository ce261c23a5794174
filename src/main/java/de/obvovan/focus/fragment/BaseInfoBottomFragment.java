package de.obvovan.focus.fragment;

import android.view.Gravity;
import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;

/**
 * Basic implementation for a small info that will be shown to the user at the
 * bottom of the screen.
 */
public abstract class BaseInfoBottomFragment extends BaseInfoFragment {

    /**
     * Override if the fragment should be centered with a vertical offset. Should return zero for bottom
     * or top positions. Default is zero.
     */
    @Override
    protected int getVerticalOffset() {
        return 0;
    }

    /**
     * Override if the fragment should be displayed at the bottom or the top of the screen.
     * Default is it will be displayed at the bottom of the screen.
     */
    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    /**
     * Final, so every bottom info enters the same way and then starts its own delayed fade out.
     */
    @Override
    protected final void slideIn(final View view) {
        // slide in from below, offset by the measured height of the view
        float positionStay = ViewHelper.getTranslationY(view);
        // Starts one measured view height below the resting position. For example, a rest at 0 and
        // a height of 120px start at 120 and slide up to 0.
        float positionStart = positionStay + calculateViewHeight();
        ViewHelper.setTranslationY(view, positionStart);

        ViewPropertyAnimator.animate(view).translationY(positionStay).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                fadeOutWithDelay();
            }
        });
    }
}
