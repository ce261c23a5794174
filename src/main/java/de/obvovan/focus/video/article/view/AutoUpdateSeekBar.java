/*
 * Shows a video's playback position, buffered range and elapsed and total time in a seek bar that
 * fades in and out together with the other player controls. syncSeekBarProgress copies the
 * position and buffer from the VideoStateManager's current state into the bar. While the user
 * drags, that copying is suspended; on release, the chosen position goes to the OnSeekListener and
 * back into the state. The mediaType field decides what is allowed: only CONTENT permits dragging
 * and fading in, while AD and UNKNOWN keep the bar disabled or hidden. Pinning for the video grid
 * swaps the bar for a live label and stops it from fading out.
 */
package de.obvovan.focus.video.article.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import de.obvovan.focus.R;
import de.obvovan.focus.util.AnimationListenerAdapter;
import de.obvovan.focus.util.BackgroundCompat;
import de.obvovan.focus.video.article.player.state.MediaType;
import de.obvovan.focus.video.article.player.state.VideoStateManager;

import java.util.concurrent.TimeUnit;

public class AutoUpdateSeekBar extends RelativeLayout implements ViewFadingManager.FadingView {

    private SeekBar seekBar;
    private PlayPauseReplayButton playPauseReplayButton;
    /**
     * True only between the start and end of a drag on CONTENT media while unpinned.
     * syncSeekBarProgress skips its updates while this is set, so the polled position does not
     * jump the thumb back under the finger.
     */
    private boolean userIsTouchingSeekBar = false;
    /**
     * Holds the latest progress from onProgressChanged, whether the user or code caused it. This
     * is the value sent on release.
     */
    private int currentSeekBarProgress;
    private TextView totalDurationTextView;
    private TextView currentDurationTextView;
    private Animation fadeInAnimation;
    private Animation fadeOutAnimation;
    private OnSeekListener onSeekListener;
    private boolean pinSeekBarForVideoGrid;
    /**
     * Starts as AD, so dragging and fadeIn do nothing until enableSeekBar or showSeekBar switch to
     * CONTENT.
     */
    private MediaType mediaType = MediaType.AD;
    private ViewFadingManager viewFadingManager;
    private VideoStateManager videoStateManager;


    public AutoUpdateSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoUpdateSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_autoupdate_seekbar, this);

        seekBar = findViewById(R.id.view_autoupdate_seekbar_seekbar);
        playPauseReplayButton = findViewById(R.id.view_autoupdate_seekbar_play_pause_button);
        totalDurationTextView = findViewById(R.id.view_autoupdate_seekbar_totaltime_textview);
        currentDurationTextView = findViewById(R.id.view_autoupdate_seekbar_currenttime_textview);

        fadeInAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_in);
        // Visibility changes only at the edges of each animation: VISIBLE as fade-in starts,
        // INVISIBLE once fade-out ends. During a running fade-out the view is still VISIBLE, so
        // fadeIn is ignored until that fade-out has finished.
        fadeInAnimation.setAnimationListener(new AnimationListenerAdapter() {
            @Override
            public void onAnimationStart(Animation animation) {
                setVisibility(View.VISIBLE);
            }
        });

        fadeOutAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_out);
        fadeOutAnimation.setAnimationListener(new AnimationListenerAdapter() {
            @Override
            public void onAnimationEnd(Animation animation) {
                setVisibility(View.INVISIBLE);
            }
        });

        initSeekBarOnChangeListener();
        setBackgroundResource(R.drawable.view_seekbar_and_total_and_current_duration);
    }

    public void setOnSeekListener(OnSeekListener onSeekListener) {
        this.onSeekListener = onSeekListener;
    }


    public void setVideoStateManager(VideoStateManager videoStateManager) {
        this.videoStateManager = videoStateManager;
    }

    private void initSeekBarOnChangeListener() {
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                currentSeekBarProgress = progress;
                // Each progress step during a drag restarts the shared auto fade-out timer, so the
                // controls stay up while the user scrubs.
                if (userIsTouchingSeekBar) {
                    restartAutoFadeOutTimeForAllViews();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Ads and the pinned grid state never set the flag, so a touch there neither
                // pauses syncing nor leads to a seek on release.
                if (mediaType == MediaType.CONTENT && !pinSeekBarForVideoGrid) {
                    userIsTouchingSeekBar = true;
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mediaType == MediaType.CONTENT && !pinSeekBarForVideoGrid) {
                    // The order matters. First the listener seeks the player. Then the state is
                    // given the new position, so the next sync reads it instead of the old one.
                    // Last, the flag is cleared so syncing resumes.
                    if (onSeekListener != null) {
                        onSeekListener.onSeek(currentSeekBarProgress);
                    }

                    if (videoStateManager != null) {
                        videoStateManager.getCurrentState().setCurrentMs(currentSeekBarProgress);
                    }

                    seekBar.setProgress(currentSeekBarProgress);

                    // trackingtouch zurücksetzen für syncSeekBarProgress
                    userIsTouchingSeekBar = false;
                }
            }
        });
    }

    public void setViewFadingManager(ViewFadingManager viewFadingManager) {
        this.viewFadingManager = viewFadingManager;
    }

    private void restartAutoFadeOutTimeForAllViews() {
        if (viewFadingManager != null) {
            viewFadingManager.restartAutoFadeOutTimeForAllViews();
        }
    }

    /**
     * Changes nothing when no manager is set, when the total is 0 or below, or while dragging or
     * pinned. Otherwise it sets max to the total, so progress and secondary progress are measured
     * in milliseconds.
     */
    public void syncSeekBarProgress() {
        int totalDuration = 0 ;
        if (videoStateManager != null) {
            totalDuration = videoStateManager.getCurrentState().getTotalMs();
        }

        if (totalDuration > 0) {
            if (!userIsTouchingSeekBar && !pinSeekBarForVideoGrid) {
                int currentPosition = videoStateManager.getCurrentState().getCurrentMs();
                int bufferPercentage = videoStateManager.getCurrentState().getBufferPercentage();
                // Converts the buffer percentage to milliseconds: a total of 60000 at 25 percent
                // gives 15000.
                int secondaryProgressInMillis = (int) (totalDuration / 100.0f * bufferPercentage);

                seekBar.setMax(totalDuration);
                seekBar.setProgress(currentPosition);

                // The buffered part is shifted behind the current position and limited to the total duration
                int secondaryProgressWithCurrentPosition = secondaryProgressInMillis < currentPosition ? currentPosition + secondaryProgressInMillis : secondaryProgressInMillis;
                // Example: position 20000 with 15000 buffered gives 15000 < 20000, so 35000, which
                // is within 60000 and kept. At position 10000, the 15000 stays as it is. A sum
                // above the total is cut to the total.
                int secondaryProgressValid = secondaryProgressWithCurrentPosition <= totalDuration ? secondaryProgressWithCurrentPosition : totalDuration;
                seekBar.setSecondaryProgress(secondaryProgressValid - 1);
                // This last call leaves the secondary progress one above the computed value.
                // ProgressBar clamps it to max, so a full buffer still ends at the total.
                seekBar.setSecondaryProgress(secondaryProgressValid + 1);

                totalDurationTextView.setText(formatTime(totalDuration));
                currentDurationTextView.setText(formatTime(currentPosition));
            }
        }
    }

    public interface OnSeekListener {
        void onSeek(int millis);
    }

    /**
     * Splits whole seconds into zero-padded minutes and seconds: 125000 ms gives 125 s, then 2 min
     * and 5 s, shown as "02:05". Minutes are not rolled into hours, so 3723000 ms gives "62:03".
     */
    private static String formatTime(int millis) {
        long seconds = TimeUnit.MILLISECONDS.toSeconds(millis);
        int minutes = (int) (seconds / 60.0f);
        seconds = seconds - minutes * 60;
        return (minutes < 10 ? "0" + minutes : minutes) + ":" + (seconds < 10 ? "0" + seconds : seconds);
    }

    @Override
    public void cancelFadeAnimations() {
        fadeInAnimation.cancel();
        fadeOutAnimation.cancel();
    }

    @Override
    public void fadeOut() {
        // The pinned grid bar stays shown. A bar that is already invisible is left alone, and one
        // that is fading out restarts its fade.
        if (!pinSeekBarForVideoGrid) {
            if (getVisibility() == View.VISIBLE) {
                cancelFadeAnimations();
                startAnimation(fadeOutAnimation);
            }
        }
    }

    @Override
    public void fadeIn() {
        // Only CONTENT brings the bar back. A successful fade-in also restarts the shared fade-out
        // timer.
        if (mediaType == MediaType.CONTENT) {
            if (getVisibility() != View.VISIBLE) {
                cancelFadeAnimations();
                startAnimation(fadeInAnimation);
                restartAutoFadeOutTimeForAllViews();
            }
        }
    }

    /**
     * Replaces the bar and total time with the live label and turns seeking off. The closing
     * fadeIn shows the view only if mediaType is CONTENT and the view is not visible.
     */
    public void pinSeekBarForGrid() {
        pinSeekBarForVideoGrid = true;
        BackgroundCompat.setBackgroundColor(this, R.color.newFocusTransparent);
        currentDurationTextView.setText(R.string.autoUpdateSeekBar_videoGrid_liveText);
        totalDurationTextView.setVisibility(INVISIBLE);
        seekBar.setVisibility(INVISIBLE);
        seekBar.setEnabled(false);
        seekBar.setClickable(false);
        fadeIn();
    }

    /**
     * Restores the normal background, the default label and an enabled, visible bar. The time
     * texts are filled again on the next sync that passes its checks.
     */
    public void unpinSeekBarForGrid() {
        pinSeekBarForVideoGrid = false;
        setBackgroundResource(R.drawable.view_seekbar_and_total_and_current_duration);
        currentDurationTextView.setText(R.string.autoUpdateSeekBar_currentDurationDefaultText);
        totalDurationTextView.setVisibility(View.VISIBLE);
        seekBar.setVisibility(View.VISIBLE);
        seekBar.setEnabled(true);
        seekBar.setClickable(true);
        fadeIn();
    }

    /**
     * Setting AD before fadeOut means any later fadeIn is ignored until content is enabled again.
     * GONE removes the play button from the layout, not just from view.
     */
    public void disableSeekBar() {
        mediaType = MediaType.AD;
        seekBar.setEnabled(false);
        seekBar.setClickable(false);
        playPauseReplayButton.setClickable(false);
        playPauseReplayButton.setVisibility(View.GONE);
        fadeOut();

    }

    public void enableSeekBar() {
        mediaType = MediaType.CONTENT;
        seekBar.setEnabled(true);
        seekBar.setClickable(true);
        playPauseReplayButton.setClickable(true);
        playPauseReplayButton.setVisibility(View.VISIBLE);
        fadeIn();
    }

    /**
     * Hides the view at once, without animation, and sets UNKNOWN, which blocks fadeIn.
     * showSeekBar undoes both but does not touch the play button or clickability.
     */
    public void hideSeekBar() {
        mediaType = MediaType.UNKNOWN;
        seekBar.setEnabled(false);
        setVisibility(View.INVISIBLE);

    }

    public void showSeekBar() {
        mediaType = MediaType.CONTENT;
        seekBar.setEnabled(true);
        setVisibility(View.VISIBLE);
    }

    public PlayPauseReplayButton getPlayPauseReplayButton() {
        return playPauseReplayButton;
    }
}
