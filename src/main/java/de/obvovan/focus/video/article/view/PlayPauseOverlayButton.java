/*
 * Large play/pause button over the video that fades in and out with the other controls tied to a
 * ViewFadingManager. A click runs the play or pause listener matching nextVideoAction, then
 * restarts the shared fade-out timer. buttonEnabled stops the button from fading in or becoming
 * visible. oneTimeFadeIn shows the button and holds off fadeOut until setNextActionToPause clears
 * that hold and fades it out.
 */
package de.obvovan.focus.video.article.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import de.obvovan.focus.R;
import de.obvovan.focus.util.AnimationListenerAdapter;

public class PlayPauseOverlayButton extends FrameLayout implements ViewFadingManager.FadingView {

    private OnClickListener onPlayClickListener;
    private OnClickListener onPauseClickListener;
    /**
     * Starts as PAUSE. REPLAY is never assigned in this class, and a click in that state only
     * restarts the timer.
     */
    private NextVideoAction nextVideoAction = NextVideoAction.PAUSE;
    private ImageButton playPauseButton;
    private Animation fadeInAnimation;
    private Animation fadeOutAnimation;
    private ViewFadingManager viewFadingManager;
    /**
     * Set by oneTimeFadeIn; while it is true, fadeOut does nothing.
     */
    private boolean oneTimeFadeInEnabled;
    /**
     * False after disableButton. fadeIn then does nothing, and a fade-in animation that starts
     * later leaves visibility unchanged.
     */
    private boolean buttonEnabled = true;


    public PlayPauseOverlayButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayPauseOverlayButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_overlay_play_pause, this);
        playPauseButton = findViewById(R.id.view_overlay_play_pause_image_button);
        playPauseButton.setOnClickListener(view -> onPlayPauseClicked());
        fadeInAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_in);
        fadeInAnimation.setAnimationListener(new AnimationListenerAdapter() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (buttonEnabled) {
                    setVisibility(VISIBLE);
                }
            }
        });
        fadeOutAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_out);
        fadeOutAnimation.setAnimationListener(new AnimationListenerAdapter() {
            @Override
            public void onAnimationEnd(Animation animation) {
                setVisibility(INVISIBLE);
            }
        });
    }

    public void setViewFadingManager(ViewFadingManager viewFadingManager) {
        this.viewFadingManager = viewFadingManager;
    }

    private void onPlayPauseClicked() {
        if (nextVideoAction == NextVideoAction.PLAY) {
            // Neither listener is null-checked, so the matching one must be set before the button
            // can be clicked in that state.
            onPlayClickListener.onClick(playPauseButton);
        } else if (nextVideoAction == NextVideoAction.PAUSE) {
            onPauseClickListener.onClick(playPauseButton);
        }

        restartAutoFadeOutTimeForAllViews();
    }

    public void setNextActionToPause() {
        playPauseButton.setImageResource(R.drawable.ic_pause_48dp);
        nextVideoAction = NextVideoAction.PAUSE;
        // Ends a one-time fade-in: once the next action becomes pause, the hold is cleared and the
        // button fades out the usual way.
        if (oneTimeFadeInEnabled) {
            oneTimeFadeInEnabled = false;
            fadeOut();
        }
    }

    public void setNextActionToPlay() {
        playPauseButton.setImageResource(R.drawable.ic_play_48dp);
        nextVideoAction = NextVideoAction.PLAY;
    }

    public void setOnPlayClickListener(OnClickListener onPlayClickListener) {
        this.onPlayClickListener = onPlayClickListener;
    }

    public void setOnPauseClickListener(OnClickListener onPauseClickListener) {
        this.onPauseClickListener = onPauseClickListener;
    }

    @Override
    public void cancelFadeAnimations() {
        fadeInAnimation.cancel();
        fadeOutAnimation.cancel();
    }

    @Override
    public void fadeOut() {
        if (getVisibility() == VISIBLE) {
            if (!oneTimeFadeInEnabled) {
                // Fading out also disables the inner button, so a fading or invisible button does
                // not react to taps.
                playPauseButton.setClickable(false);
                playPauseButton.setEnabled(false);
                startAnimation(fadeOutAnimation);
            }
        }
    }

    @Override
    public void fadeIn() {
        if (getVisibility() != VISIBLE) {
            if (buttonEnabled) {
                playPauseButton.setClickable(true);
                playPauseButton.setEnabled(true);
                startAnimation(fadeInAnimation);
                restartAutoFadeOutTimeForAllViews();
            }
        }
    }

    /**
     * Skips fadeIn's visibility check and clears any running animation first. It does not restart
     * the shared timer, and the view only becomes visible if buttonEnabled is true. The hold flag
     * is set last, so fadeOut is ignored until setNextActionToPause.
     */
    public void oneTimeFadeIn() {
        clearAnimation();
        playPauseButton.setClickable(true);
        playPauseButton.setEnabled(true);
        startAnimation(fadeInAnimation);
        oneTimeFadeInEnabled = true;
    }

    private void restartAutoFadeOutTimeForAllViews() {
        if (viewFadingManager != null) {
            viewFadingManager.restartAutoFadeOutTimeForAllViews();
        }
    }

    public void disableButton() {
        buttonEnabled = false;
        fadeOut();
    }

    public void enableButton() {
        buttonEnabled = true;
        fadeIn();
    }

    /**
     * Only the inner ImageButton changes. super is not called, so this layout's own enabled state
     * stays as it was.
     */
    @Override
    public void setEnabled(boolean enabled) {
        playPauseButton.setEnabled(enabled);
    }
}
