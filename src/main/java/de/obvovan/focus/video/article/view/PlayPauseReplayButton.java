/*
 * Small control-bar button with three possible next actions. Each setNextActionTo method updates
 * the state, the icon and the German content description together. A click calls the listener
 * registered for the current action, if one is set. It starts in PLAY with the play icon but has
 * no content description until a setter runs.
 */
package de.obvovan.focus.video.article.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import de.obvovan.focus.R;

public class PlayPauseReplayButton extends AppCompatImageView {

    private OnClickListener onPlayClickListener;
    private OnClickListener onPauseClickListener;
    private OnClickListener onReplayClickListener;
    /**
     * Matches the play icon set in the constructor.
     */
    private NextVideoAction nextVideoAction = NextVideoAction.PLAY;


    public PlayPauseReplayButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayPauseReplayButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setImageResource(R.drawable.ic_play_arrow_black_24dp);
        setOnClickListener(view -> handlePlayPauseReplayClick());
    }

    public void setOnPlayClickListener(OnClickListener onPlayClickListener) {
        this.onPlayClickListener = onPlayClickListener;
    }

    public void setOnPauseClickListener(OnClickListener onPauseClickListener) {
        this.onPauseClickListener = onPauseClickListener;
    }

    public void setOnReplayClickListener(OnClickListener onReplayClickListener) {
        this.onReplayClickListener = onReplayClickListener;
    }

    public void setNextActionToReplay() {
        nextVideoAction = NextVideoAction.REPLAY;
        setImageResource(R.drawable.ic_replay_black_24dp);
        setContentDescription("Replay Schaltfläche");
    }

    public void setNextActionToPlay() {
        nextVideoAction = NextVideoAction.PLAY;
        setImageResource(R.drawable.ic_play_arrow_black_24dp);
        setContentDescription("Play Schaltfläche");
    }

    public void setNextActionToPause() {
        nextVideoAction = NextVideoAction.PAUSE;
        setImageResource(R.drawable.ic_pause_black_24dp);
        setContentDescription("Pause Schaltfläche");
    }

    /**
     * A missing listener makes the click do nothing. The state is never changed here, only by the
     * setters, so the icon reflects whatever a caller last set.
     */
    private void handlePlayPauseReplayClick() {
        switch (nextVideoAction) {
            case PLAY:
                if (onPlayClickListener != null) {
                    onPlayClickListener.onClick(this);
                }
                break;

            case PAUSE:
                if (onPauseClickListener != null) {
                    onPauseClickListener.onClick(this);
                }
                break;

            case REPLAY:
                if (onReplayClickListener != null) {
                    onReplayClickListener.onClick(this);
                }
                break;
        }
    }
}
