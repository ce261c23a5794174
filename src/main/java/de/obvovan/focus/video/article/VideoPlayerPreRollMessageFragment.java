/*
 * Shows the pre-roll message from the tag-manager video player configuration in a text view that
 * grows from zero to its measured height and shrinks back again. onActivityCreated sets the text,
 * measures it to predict its height, and builds one expand and one collapse animator, both driving
 * the view's layout height. showMessage and hideMessage use the view's visibility to decide
 * whether anything must change. Both are no-ops while the message is null or empty, and before
 * onActivityCreated runs, because preRollMessageEnabled starts false.
 */
package de.obvovan.focus.video.article;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ValueAnimator;

import de.obvovan.focus.R;
import de.obvovan.focus.util.StringUtils;
import de.obvovan.focus.util.tagmanager.ContainerHolderSingleton;
import de.obvovan.focus.video.article.util.VideoPlayerConfiguration;

public class VideoPlayerPreRollMessageFragment extends Fragment {

    private TextView preRollMessageTextView;
    private ValueAnimator expandAnimator;
    private ValueAnimator collapseAnimator;
    private boolean preRollMessageEnabled;
    private int predictedHeight;
    private int animationTime;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        preRollMessageTextView = (TextView) inflater.inflate(R.layout.fragment_video_player_preroll_message, container, false);
        return preRollMessageTextView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        VideoPlayerConfiguration videoPlayerConfiguration = ContainerHolderSingleton.getInstance().getConfiguration().getVideoPlayerConfiguration();
        String preRollMessage = videoPlayerConfiguration.getPreRollMessage();
        preRollMessageTextView.setText(preRollMessage);
        // A null or empty message disables both showing and hiding for the fragment's lifetime.
        preRollMessageEnabled = !StringUtils.isNullOrEmpty(preRollMessage);

        // The prediction measures the text at the full display width, so it matches the real
        // height only if the view is laid out that wide.
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(getResources().getDisplayMetrics().widthPixels, View.MeasureSpec.EXACTLY);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(ViewGroup.LayoutParams.WRAP_CONTENT, View.MeasureSpec.UNSPECIFIED);
        preRollMessageTextView.measure(widthMeasureSpec, heightMeasureSpec);
        // Measured once. A later change to the text is not re-measured, and the animators keep
        // this value.
        predictedHeight = preRollMessageTextView.getMeasuredHeight();

        // Must run after predictedHeight is set, because ofInt captures the start and end heights
        // when the animators are built.
        initAnimations();
    }

    private void initAnimations() {
        // The platform's long animation duration is shared by expand and collapse.
        animationTime = getResources().getInteger(android.R.integer.config_longAnimTime);

        initExpandAnimation();
        initCollapseAnimation();
    }

    private void initCollapseAnimation() {

        // Both animators change this one params object and set it again on every frame to trigger
        // a new layout.
        final ViewGroup.LayoutParams layoutParams = preRollMessageTextView.getLayoutParams();
        collapseAnimator = ValueAnimator.ofInt(predictedHeight, 0);
        collapseAnimator.setDuration(animationTime);
        // The collapse waits 1000 ms, so the message stays fully shown for a second after
        // hideMessage.
        collapseAnimator.setStartDelay(1000);
        collapseAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The height is already 0 at this point. Marking the view INVISIBLE lets the next
                // showMessage pass its visibility check.
                preRollMessageTextView.setVisibility(View.INVISIBLE);
            }
        });
        collapseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                layoutParams.height = (int) animation.getAnimatedValue();
                preRollMessageTextView.setLayoutParams(layoutParams);
            }
        });
    }

    private void initExpandAnimation() {

        final ViewGroup.LayoutParams layoutParams = preRollMessageTextView.getLayoutParams();
        expandAnimator = ValueAnimator.ofInt(0, predictedHeight);
        expandAnimator.setDuration(animationTime);
        expandAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Setting the height to 0 and making the view VISIBLE before the first frame makes
                // it grow from nothing. From then on hideMessage sees it as visible, even while it
                // is still expanding.
                layoutParams.height = 0;
                preRollMessageTextView.setLayoutParams(layoutParams);
                preRollMessageTextView.setVisibility(View.VISIBLE);
            }
        });
        expandAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                layoutParams.height = (int) animation.getAnimatedValue();
                preRollMessageTextView.setLayoutParams(layoutParams);
            }
        });
    }

    public void showMessage() {
        // The view stays VISIBLE until the collapse ends, so a showMessage call during the
        // collapse, including its one-second delay, does nothing.
        if (preRollMessageEnabled && preRollMessageTextView.getVisibility() != View.VISIBLE) {

            // Cancelling both first means only one animator writes the height at a time.
            collapseAnimator.cancel();
            expandAnimator.cancel();
            expandAnimator.start();
        }
    }

    public void hideMessage() {
        if (preRollMessageEnabled && preRollMessageTextView.getVisibility() == View.VISIBLE) {

            // The collapse always starts from the predicted height, not from the height a
            // cancelled expand reached.
            expandAnimator.cancel();
            collapseAnimator.cancel();
            collapseAnimator.start();
        }
    }

}
