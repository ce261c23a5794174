/*
 * Shows a text strip for a video player that grows from zero to a measured height and shrinks
 * back. onActivityCreated fills it with the pre-roll message from VideoPlayerConfig, measures its
 * height, keeps that height current on width changes and only then builds the two animators, so
 * showMessage and hideMessage must not run before that. Both animators set the view's layout
 * params height on each frame; expand makes the view visible first and collapse hides it at the
 * end. setText switches the strip to a two-line teaser style and enables showing it even without a
 * pre-roll message.
 */
package de.obvovan.focus.video.article;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import de.obvovan.focus.R;
import de.obvovan.focus.util.StringUtils;
import de.obvovan.focus.util.Utils;
import de.obvovan.focus.video.article.util.VideoPlayerConfig;

public class VideoPlayerInfoMessageFragment extends Fragment {

    private TextView infoMessageTextView;
    /**
     * Set only by setText; together with preRollMessageEnabled it decides whether showMessage and
     * hideMessage do anything.
     */
    private boolean infoMessageEnabled;
    private boolean preRollMessageEnabled;
    /**
     * Full height in pixels that the strip animates to; it is the end value of expand and the
     * start value of collapse.
     */
    private int predictedHeight;
    private ValueAnimator expandAnimator;
    private ValueAnimator collapseAnimator;
    /**
     * Records the last requested state and is set when an animation starts, not when it finishes.
     */
    private boolean expanded;
    private int animationTime;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        infoMessageTextView = (TextView) inflater.inflate(R.layout.video_player_information_message, container, false);
        return infoMessageTextView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        String preRollInfoMessage = new VideoPlayerConfig().getPreRollMessage();
        infoMessageTextView.setText(preRollInfoMessage);
        // A null or empty pre-roll message leaves the strip disabled until setText is called.
        preRollMessageEnabled = !StringUtils.isNullOrEmpty(preRollInfoMessage);

        int widthSpec = View.MeasureSpec.makeMeasureSpec(getResources().getDisplayMetrics().widthPixels, View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(ViewGroup.LayoutParams.WRAP_CONTENT, View.MeasureSpec.UNSPECIFIED);

        // Measured with the initial text: here against the screen width, then again at each width the
        // message is laid out with (its column wraps its content, e.g. 55% of a tablet in landscape).
        // The animators reuse this height and are not rebuilt when setText changes the text later.
        infoMessageTextView.measure(widthSpec, heightSpec);
        predictedHeight = infoMessageTextView.getMeasuredHeight();
        infoMessageTextView.addOnLayoutChangeListener((view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            // Only a width change counts, and only while the pre-roll text is still shown, since
            // the stored height belongs to that text; the new height then replaces both animators'
            // bounds.
            if (right - left != oldRight - oldLeft && TextUtils.equals(infoMessageTextView.getText(), preRollInfoMessage)) {
                infoMessageTextView.measure(View.MeasureSpec.makeMeasureSpec(right - left, View.MeasureSpec.EXACTLY), heightSpec);
                predictedHeight = infoMessageTextView.getMeasuredHeight();
                expandAnimator.setIntValues(0, predictedHeight);
                collapseAnimator.setIntValues(predictedHeight, 0);
            }
        });

        // Built after predictedHeight is known, because ofInt takes its bounds at creation; the
        // layout listener above reads both animators, and it can only fire in a later layout pass,
        // after they exist.
        initAnimations();
    }

    private void initAnimations() {
        // The platform's long animation duration, used for both directions.
        animationTime = getResources().getInteger(android.R.integer.config_longAnimTime);
        initExpandAnimation();
        initCollapseAnimation();
    }

    private void initCollapseAnimation() {
        final ViewGroup.LayoutParams lp = infoMessageTextView.getLayoutParams();
        collapseAnimator = ValueAnimator.ofInt(predictedHeight, 0);
        collapseAnimator.setDuration(animationTime);
        // Collapse waits one second before shrinking; isStarted is already true during this delay,
        // which hideMessage relies on.
        collapseAnimator.setStartDelay(1000);
        collapseAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // INVISIBLE keeps the view in layout at height zero, and it is the state
                // showMessage checks before it allows the next expand.
                infoMessageTextView.setVisibility(View.INVISIBLE);
            }
        });
        collapseAnimator.addUpdateListener(valueAnimator -> {
            lp.height = (int) valueAnimator.getAnimatedValue();
            infoMessageTextView.setLayoutParams(lp);
        });
    }

    private void initExpandAnimation() {
        final ViewGroup.LayoutParams lp = infoMessageTextView.getLayoutParams();
        expandAnimator = ValueAnimator.ofInt(0, predictedHeight);
        expandAnimator.setDuration(animationTime);
        expandAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Height is zeroed before the view is made visible, so it is never shown at its
                // previous height before the first animated frame.
                lp.height = 0;
                infoMessageTextView.setLayoutParams(lp);
                infoMessageTextView.setVisibility(View.VISIBLE);
            }
        });
        expandAnimator.addUpdateListener(valueAnimator -> {
            lp.height = (int) valueAnimator.getAnimatedValue();
            infoMessageTextView.setLayoutParams(lp);
        });
    }

    public void showMessage() {
        // While a collapse is pending or running the view is still VISIBLE, so a call then does
        // nothing and the collapse goes on.
        if ((preRollMessageEnabled || infoMessageEnabled) && infoMessageTextView.getVisibility() != View.VISIBLE) {
            // Cancelling both first means the expand always starts again from zero.
            collapseAnimator.cancel();
            expandAnimator.cancel();
            expandAnimator.start();
            expanded = true;
        }
    }

    public void hideMessage() {
        // Skips when a collapse has already started, including its one-second delay, so repeated
        // calls do not restart the delay.
        if ((preRollMessageEnabled || infoMessageEnabled) && infoMessageTextView.getVisibility() == View.VISIBLE
                && !collapseAnimator.isStarted()) {
            expandAnimator.cancel();
            collapseAnimator.cancel();
            collapseAnimator.start();
            expanded = false;
        }
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void changeTextWithAnimation(CharSequence text) {
        // The text is cleared at once; a null text leaves the strip empty and does not enable it.
        infoMessageTextView.setText("");
        if (text != null) {
            // After a 500 ms alpha animation to fully opaque, the new text is applied through
            // setText, which returns early if the fragment is no longer added by then.
            infoMessageTextView.animate().alpha(1).setDuration(500).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    setText(text);
                }
            });
        }
    }

    public void setText(CharSequence text) {
        // Guards against calls after the fragment is detached, when getResources below would
        // throw.
        if (!isAdded()) return;

        infoMessageTextView.setText(text);
        infoMessageTextView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        // Two fixed lines with 8 dp padding on each side, vertically centred and aligned to the
        // start.
        infoMessageTextView.setLines(2);
        infoMessageTextView.setPadding(Utils.calcPixelsFromDp(8), 0, Utils.calcPixelsFromDp(8), 0);
        infoMessageTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.overviewTeaserText));
        infoMessageEnabled = true;
    }

}
