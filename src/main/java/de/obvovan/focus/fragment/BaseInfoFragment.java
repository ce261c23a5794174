package de.obvovan.focus.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.view.ViewPropertyAnimator;

import java.lang.ref.WeakReference;

import de.obvovan.focus.R;

/**
 * Base implementation for info that will be shown to the user at the
 * bottom of the screen for confirmation, for example after an action.
 */
public abstract class BaseInfoFragment extends DialogFragment {
    /**
     * The default auto fade out starts 3000 ms after the slide in ends.
     */
    private long fadeOutDelayMillis = (long) (3.0f * DateUtils.SECOND_IN_MILLIS);
    /**
     * Held weakly, so this static field does not keep a dismissed fragment in memory.
     */
    private static WeakReference<BaseInfoFragment> lastInstance = new WeakReference<BaseInfoFragment>(null);
    private FrameLayout view;
    private ViewPropertyAnimator fadeOutAnimation;
    private boolean fadeOutAnimationStarted;

    public BaseInfoFragment() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(STYLE_NO_FRAME, R.style.Theme_InfoFragment);
        // Not cancelable, so back and outside touches do not dismiss it. The key listener below
        // handles back.
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = new FrameLayout(inflater.getContext());

        Window window = getDialog().getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.dimAmount = 0.0f;
        windowParams.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        // Touches outside this window reach the windows behind it, so the screen stays usable
        // while the info is shown.
        windowParams.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        windowParams.gravity = getGravity() | Gravity.FILL_HORIZONTAL;
        windowParams.y = getVerticalOffset();
        windowParams.horizontalMargin = 0.0f;
        windowParams.verticalMargin = 0.0f;
        window.setAttributes(windowParams);

        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Every key is consumed. Back is forwarded to the activity only on release, so it
                // runs once per press.
                if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_UP)) {
                    // pass the back key handling on to the activity
                    getActivity().onBackPressed();
                }
                return true;
            }
        });

        // Subclasses must add at least one child to the container. getChildAt(0) below would
        // otherwise return null.
        inflateContentView(inflater, view);

        // default gravity is still occupying the full width of the screen,
        // so for reducing the width, we have to center horizontally
        ViewGroup.LayoutParams layoutParams = view.getChildAt(0).getLayoutParams();
        if (layoutParams.width != FrameLayout.LayoutParams.MATCH_PARENT) {
            windowParams.gravity = getGravity() | Gravity.CENTER_HORIZONTAL;
            window.setAttributes(windowParams);
        }

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The previous info is faded out first, so only one info is on screen at a time.
        fadeOutLastInstance();
        slideIn(view);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Leaving the screen fades the info out at once, so it does not linger when the user
        // returns.
        fadeOut(0);
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        // commit allowing state loss, so showing does not fail after the state was saved
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        transaction.add(this, tag);
        return transaction.commitAllowingStateLoss();
    }

    /**
     * Passing -1 turns off the automatic fade out. fadeOut ignores -1, while onPause and the next
     * info still fade it out.
     */
    public void setAutoFadeOutDelayMillis(long autoFadeOutDelayMillis) {
        this.fadeOutDelayMillis = autoFadeOutDelayMillis;
    }

    /**
     * Fades out the previously shown instance, unless it is already fading out,
     * so only one info is shown at a time.
     */
    protected final void fadeOutLastInstance() {
        BaseInfoFragment lastFragmentInstance = lastInstance.get();
        // Skips the previous instance if it is this one or already fading, so no running fade is
        // restarted.
        if ((lastFragmentInstance != null) && (lastFragmentInstance != this) && (!lastFragmentInstance.fadeOutAnimationStarted)) {
            lastFragmentInstance.fadeOut(0);
        }
        lastInstance = new WeakReference<BaseInfoFragment>(this);
    }

    protected final void fadeOutWithDelay() {
        fadeOut(fadeOutDelayMillis);
    }

    protected void fadeOut(long delayMillis) {
        // The started flag is only set when the animation really begins. During the start delay, a
        // new call still replaces the pending fade, for example swapping a delayed 3000 ms fade
        // for fadeOut(0).
        if (!fadeOutAnimationStarted && (delayMillis != -1)) {
            if (fadeOutAnimation != null) {
                fadeOutAnimation.cancel();
            }
            fadeOutAnimation = ViewPropertyAnimator.animate(view);
            fadeOutAnimation.setStartDelay(delayMillis).alpha(0.0f).setListener(new AnimatorListenerAdapter() {
                private boolean cancelled = false;

                @Override
                public void onAnimationCancel(Animator animation) {
                    // Cancel is followed by onAnimationEnd. This flag keeps a replaced animation
                    // from dismissing the fragment.
                    cancelled = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Skips dismissing a fragment that is already removed. State loss is allowed,
                    // so dismissing after onSaveInstanceState does not throw.
                    if (isAdded() && !cancelled) {
                        BaseInfoFragment.this.dismissAllowingStateLoss();
                    }
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    fadeOutAnimationStarted = true;
                }
            }).start();
        }
    }

    /**
     * Measures the container to get its height in pixels, used as the slide-in distance.
     */
    protected int calculateViewHeight() {
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(view.getResources().getDisplayMetrics().widthPixels, View.MeasureSpec.EXACTLY);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(ViewGroup.LayoutParams.WRAP_CONTENT, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthMeasureSpec, heightMeasureSpec);
        return view.getMeasuredHeight();
    }

    /**
     * Override this method to inflate the content view that should be shown
     * to the user in this {@link BaseInfoFragment}.
     */
    protected abstract void inflateContentView(LayoutInflater inflater, ViewGroup container);

    /**
     * Override if the fragment should be centered with a vertical offset. Should return zero for bottom
     * or top positions.
     */
    protected abstract int getVerticalOffset();

    /**
     * Use this method if the fragment should be displayed at the bottom or the top of the screen.
     */
    protected abstract int getGravity();

    protected abstract void slideIn(View view);
}
