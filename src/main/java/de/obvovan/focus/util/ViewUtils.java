package de.obvovan.focus.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;
import androidx.preference.PreferenceManager;

import de.obvovan.focus.R;

/**
 * Static helpers for animating views and for wiring views to preferences and drawables.
 */
public class ViewUtils {

    /**
     * Collapses a view.
     * @param view The view to collapse.
     * @param duration animation duration
     * @return the animation object
     */
    public static Animation collapse(final View view, int duration) {
        // The height is taken once before the animation starts so every frame shrinks from the
        // same value; a gone or unmeasured view is measured first.
        final int initialHeight = ViewUtils.calcMeasuredHeight(view);

        Animation anim = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // On the last frame the view is hidden rather than set to height 0. Example:
                // initialHeight 200 at interpolatedTime 0.25 gives 200 - 50 = 150.
                if (interpolatedTime == 1) {
                    view.setVisibility(View.GONE);
                } else {
                    // The layout params height is overwritten each frame and not restored after
                    // the collapse.
                    view.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    view.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Also hides the view when the animation ends, in case no frame arrives with
                // interpolatedTime exactly 1.
                view.setVisibility(View.GONE);
            }
        });
        anim.setDuration(duration);
        view.startAnimation(anim);
        return anim;
    }

    /**
     * The view becomes VISIBLE only when the fade starts, so it may stay hidden until then.
     */
    public static void fadeInLong(View view) {
        Context context = view.getContext();
        Animation fadeInAnimation = AnimationUtils.loadAnimation(context, R.anim.simple_fade_in_600);
        fadeInAnimation.setAnimationListener(new AnimationListenerAdapter() {
            @Override
            public void onAnimationStart(Animation animation) {
                view.setVisibility(View.VISIBLE);
            }
        });
        view.startAnimation(fadeInAnimation);
    }

    /**
     * Starts a small wobble animation on the view.
     *
     * @see {@link #startWobbleAnimation(View, float, int)}
     * @param viewToStartWobbleAnimationOn the view to start the wobble animation on.
     *
     */
    public static void startSmallWobbleAnimation(View viewToStartWobbleAnimationOn) {
        // 5 degrees over 5 loops: rotates +5, -5, +5, -5, +5, then back to 0.
        startWobbleAnimation(viewToStartWobbleAnimationOn, 5, 5);
    }

    /**
     * Starts a little wobble animation on the view.
     *
     * @see {@link #startWobbleAnimation(View, float, int)}
     * @param viewToStartWobbleAnimationOn the view to start the wobble animation on.
     *
     */
    public static void startLittleWobbleAnimation(View viewToStartWobbleAnimationOn) {
        // Same values as startSmallWobbleAnimation: 5 degrees over 5 loops.
        startWobbleAnimation(viewToStartWobbleAnimationOn, 5, 5);
    }

    /**
     * Shows the pressed state for 500 ms, then restores the clickable and pressed states captured
     * before the change.
     */
    public static void triggerPressAnimation(View view) {
        boolean wasClickable = view.isClickable();
        boolean wasPressed = view.isPressed();
        view.setClickable(true);
        view.setPressed(true);
        view.postDelayed(() -> {
            view.setClickable(wasClickable);
            view.setPressed(wasPressed);
        }, 500);
    }

    /**
     * Links a check box with a stored boolean preference. Loads initial value from shared preferences. onCheckedChangeListener is overridden!
     *
     * @param checkBox the check box to link up
     * @param preferenceKey the key where the value will be loaded initially and stored, if changed
     */
    public static void linkCheckBoxWithBooleanPreferenceKey(CheckBox checkBox, String preferenceKey) {
        // The key defaults to false when absent; every change is written at once with apply().
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(checkBox.getContext());
        checkBox.setChecked(sharedPreferences.getBoolean(preferenceKey, false));
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> sharedPreferences.edit().putBoolean(preferenceKey, isChecked).apply());
    }

    /**
     * Replaces the relative start drawable of the text view with the given one.
     *
     * @param textView the TextView in which the drawable will be replaced
     * @param drawable the drawable to replace.
     */
    public static void setStartDrawable(TextView textView, Drawable drawable) {
        // Relative drawables are ordered start, top, end, bottom; only index 0 is replaced.
        Drawable[] compoundDrawables = TextViewCompat.getCompoundDrawablesRelative(textView);
        Drawable startDrawable = drawable;
        TextViewCompat.setCompoundDrawablesRelative(textView,
                                                    startDrawable,
                                                    compoundDrawables[1],
                                                    compoundDrawables[2],
                                                    compoundDrawables[3]);
    }

    /**
     * Exchanges the relative end drawable of a {@link TextView}
     *
     * @param bTextView the text view to exchange the drawable in
     * @param drawable the new drawable for the end icon
     */
    public static void setEndDrawable(TextView bTextView, Drawable drawable) {
        Drawable[] drawables = TextViewCompat.getCompoundDrawablesRelative(bTextView);
        TextViewCompat.setCompoundDrawablesRelative(bTextView, drawables[0], drawables[1], drawable, drawables[3]);
    }

    /**
     * Measures the height and width of the view when its width is the parent's measured width and its height is wrap content.
     *
     * @param viewToMeasure the view to measure.
     *
     * @return the measured width and height in pixels
     */
    private static Point measureMatchParentWrapContent(View viewToMeasure) {
        // The parent's measured width becomes the exact width; without a View parent the width is
        // -1.
        int parentWidth = viewToMeasure.getParent() instanceof View ? ((View) viewToMeasure.getParent()).getMeasuredWidth() : -1;
        parentWidth = parentWidth != -1 ? parentWidth : -1;
        // An UNSPECIFIED height spec lets the view report its full content height, as wrap_content
        // would.
        viewToMeasure.measure(View.MeasureSpec.makeMeasureSpec(parentWidth, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return new Point(viewToMeasure.getMeasuredWidth(), viewToMeasure.getMeasuredHeight());
    }

    /**
     * Works like {@link View#getMeasuredHeight()} but measures the view if it has no measured height yet
     * (e.g. it is gone or not laid out).
     *
     * @param view the view to measure.
     *
     * @return the measured height in pixels
     */
    public static int calcMeasuredHeight(View view) {
        int measuredHeight = view.getMeasuredHeight();
        // A zero or negative height means the view was never measured, e.g. because it is gone, so
        // it is measured here.
        if (measuredHeight <= 0) {
            measuredHeight = measureMatchParentWrapContent(view).y;
        }
        return measuredHeight;
    }

    /**
     * Starts a recursive wobble animation on the view.
     *
     * @param viewToStartWobbleAnimationOn the view to start the wobble animation on.
     * @param degrees the rotation in degrees, alternating its sign in every loop.
     * @param loops the number of wobble loops.
     *
     */
    private static void startWobbleAnimation(View viewToStartWobbleAnimationOn, float degrees, int loops) {
        // Each step rotates for 100 ms, then starts the next step with the sign flipped and one
        // loop fewer; at 0 loops the view rotates back to 0.
        if (loops > 0) {
            int decreasedNumberOfWobbles = loops - 1;
            viewToStartWobbleAnimationOn.animate().rotation(degrees).setDuration(100).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    ViewUtils.startWobbleAnimation(viewToStartWobbleAnimationOn, -degrees, decreasedNumberOfWobbles);
                }
            });
        }
        else {
            viewToStartWobbleAnimationOn.animate().rotation(0).setListener(null);
        }
    }

}
