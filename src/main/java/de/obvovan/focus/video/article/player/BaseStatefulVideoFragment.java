/*
 * Base fragment that owns a video view, keeps its playback state in a parcelable state manager
 * across recreation, and turns lifecycle and audio-focus changes into interruption callbacks for
 * subclasses. onViewCreated finds the video view inside its container, throws when either is
 * missing, and attaches prepared, error, completion and audio-focus listeners that update the
 * current state and call overridable hooks. Pausing the fragment or losing audio focus stops the
 * 250 ms progress polling and calls onInterrupt. Resuming or regaining focus seeks back to the
 * saved position, restarts polling and calls onInterruptFinished. startVideo, pauseVideo and
 * stopVideo drive the view first and then adjust state and fire the matching hook.
 */
package de.obvovan.focus.video.article.player;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.InflateException;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate;

import de.obvovan.focus.R;
import de.obvovan.focus.video.article.player.state.InterruptionType;
import de.obvovan.focus.video.article.player.state.VideoStateManager;
import de.obvovan.focus.video.article.view.AdvancedVideoView;
import de.obvovan.focus.video.article.view.VideoContainerView;

public abstract class BaseStatefulVideoFragment extends Fragment {
    private AdvancedVideoView videoView;
    private VideoContainerView videoViewContainer;
    private String videoUrl;
    /**
     * Replaced in onCreate by the saved manager or a fresh one; this initial value serves only
     * before onCreate runs.
     */
    private VideoStateManager videoStateManager = new VideoStateManager();
    private final Handler videoProgressUpdateHandler = new Handler();
    /**
     * Reposts itself after every tick, so polling continues every 250 ms until stopProgressUpdate
     * removes it.
     */
    private final Runnable videoProgressUpdateRunnable = new Runnable() {
        public void run() {
            onVideoProgressUpdate();
            videoProgressUpdateHandler.postDelayed(this, 250);
        }
    };

    private static final String INSTANCE_STATE_KEY_VIDEO_STATE_MANAGER = "INSTANCE_STATE_KEY_VIDEO_STATE_MANAGER";
    /**
     * Position differences of one second or less are not worth a seek.
     */
    private static final int SEEK_TO_IF_NEEDED_DIFF_MS = 1000;
    /**
     * Shared by the lifecycle and audio-focus paths; each caller sets it just before calling
     * interruptIfNeeded or finishInterruptIfNeeded, which then stamp and pass on this value.
     */
    private InterruptionType interruptionType = InterruptionType.NOT_SET;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        videoStateManager = fetchVideoStateManagerFromInstanceState(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onViewCreated has already run by onResume, so the video view used by
        // finishInterruptIfNeeded exists.
        interruptionType = InterruptionType.LIFE_CYCLE;
        finishInterruptIfNeeded();
    }

    @Override
    public void onPause() {
        super.onPause();
        interruptionType = InterruptionType.LIFE_CYCLE;
        interruptIfNeeded();
    }

    /**
     * Called when the video gets interrupted.
     *
     * @param interruptionType The reason of the interruption.
     */
    protected abstract void onInterrupt(InterruptionType interruptionType);

    /**
     * Called when the interruption of the video is finished.
     *
     * @param interruptionType The reason of the interruption.
     */
    protected abstract void onInterruptFinished(InterruptionType interruptionType);

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate through fetchVideoStateManagerFromInstanceState, so position and
        // state survive recreation.
        outState.putParcelable(INSTANCE_STATE_KEY_VIDEO_STATE_MANAGER, videoStateManager);
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        videoViewContainer = (VideoContainerView) view.findViewById(R.id.video_view_container);
        videoView = videoViewContainer != null ? videoViewContainer.getAdvancedVideoView() : null;
        // Throws before any listener is attached, so the code below can dereference videoView
        // freely.
        checkVideoAndContainerViewAvailability();

        // On prepare the buffering listener is attached, the current state is marked prepared and
        // the hook runs; the seek-complete listener is attached last.
        videoView.setOnPreparedListener(mp -> {
            mp.setOnBufferingUpdateListener(BaseStatefulVideoFragment.this::onVideoBufferingUpdate);
            getVideoStateManager().getCurrentState().setAsPrepared();
            onVideoPrepared();
            mp.setOnSeekCompleteListener(mediaPlayer -> onSeekComplete());
        });

        videoView.setOnErrorListener((mp, what, extra) -> {
            onVideoError(what, extra);
            return false;
        });

        videoView.setOnCompletionListener(mp -> {
            getVideoStateManager().getCurrentState().setToComplete();
            onVideoEnded();
        });

        videoView.setAudioFocusListener(new AdvancedVideoView.AudioFocusListener() {
            @Override
            public void onAudioFocusGained() {
                interruptionType = InterruptionType.AUDIO;
                finishInterruptIfNeeded();
            }

            @Override
            public void onAudioFocusLost() {
                interruptionType = InterruptionType.AUDIO;
                interruptIfNeeded();
            }

            @Override
            public void onAudioFocusNotGranted() {
                // Only while attached: a toast explains that playback did not start, and the host
                // activity is closed.
                if (isAdded()) {
                    Activity lifecycleActivity = getActivity();
                    Toast.makeText(lifecycleActivity, R.string.video_alert_playerNotStarted_text, Toast.LENGTH_SHORT).show();
                    if (lifecycleActivity != null) {
                        lifecycleActivity.finish();
                    }
                }
            }
        });
    }

    public VideoStateManager getVideoStateManager() {
        return videoStateManager;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    protected void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
        // Needs the view from onViewCreated; preparation of the new source then ends in the
        // prepared listener.
        videoView.setVideoPath(videoUrl);
    }

    protected void onVideoPause() {
    }
    protected void onVideoResume() {
    }
    protected void onVideoPlay() {
    }
    public void onVideoEnded() {
    }

    /**
     * The view is always paused, but the state and the hook change only when the video is neither
     * stopping nor complete, so pausing a finished video keeps it complete.
     */
    void pauseVideo() {
        videoView.pause();
        if (!videoStateManager.getCurrentState().isStopping() && !videoStateManager.getCurrentState().isComplete()) {
            videoStateManager.getCurrentState().setToPause();
            onVideoPause();
        }
    }

    VideoProgressUpdate determineVideoProgressUpdate() {
        // A duration of zero or less means the length is not known yet, so not-ready is reported
        // instead of a progress value.
        return videoView.getDuration() <= 0 ? VideoProgressUpdate.VIDEO_TIME_NOT_READY : new VideoProgressUpdate(videoView.getCurrentPosition(), videoView.getDuration());
    }

    VideoContainerView getVideoViewContainer() {
        return videoViewContainer;
    }

    /**
     * Starting from a stopping or complete state counts as a fresh play (onVideoPlay); from any
     * other state it counts as a resume (onVideoResume). Example: start after the completion
     * listener fired calls onVideoPlay.
     */
    void startVideo() {
        videoView.start();
        if (!videoStateManager.getCurrentState().isStopping() && !videoStateManager.getCurrentState().isComplete()) {
            videoStateManager.getCurrentState().setToPlay();
            onVideoResume();
        } else {
            videoStateManager.getCurrentState().setToPlay();
            onVideoPlay();
        }
    }

    /**
     * A complete video keeps its complete state; only otherwise does it become stopped.
     */
    void stopVideo() {
        videoView.stopPlayback();
        if (!videoStateManager.getCurrentState().isComplete()) {
            videoStateManager.getCurrentState().setToStop();
            onVideoStop();
        }
    }

    private void onVideoStop() {
    }

    void restoreVideoPosition() {
        // Uses the position held in the current state, for example one restored from the saved
        // instance state.
        seekToIfNeeded(videoStateManager.getCurrentState().getCurrentMs());
    }

    protected void onVideoPrepared(){
        // Subclasses that override this should call super so the manager is marked prepared.
        videoStateManager.setVideoPrepared();
    }
    public void onSeekComplete() {
    }
    protected void onVideoError(int what, int extra) {
    }
    protected void onVideoBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
    }
    protected void onVideoProgressUpdate() {
        // Each polling tick copies position, duration and buffer percentage into the state
        // manager.
        videoStateManager.updateCurrentProgress(videoView.getCurrentPosition(), videoView.getDuration(), videoView.getBufferPercentage());
    }

    /**
     * Example: with the player at 5200 ms, a target of 5000 differs by 200 and no seek happens; a
     * target of 3000 differs by 2200, which exceeds 1000, so it seeks.
     */
    protected boolean seekToIfNeeded(int ms){
        boolean isSeekNeeded = isSeekNeeded(ms);
        if (isSeekNeeded && videoView != null) {
            videoView.seekTo(ms);
        }
        return isSeekNeeded;
    }

    private boolean isSeekNeeded(int ms) {
        return Math.abs(videoView.getCurrentPosition() - ms) > SEEK_TO_IF_NEEDED_DIFF_MS;
    }

    private VideoStateManager fetchVideoStateManagerFromInstanceState(@Nullable Bundle savedInstanceState) {
        // Falls back to a new manager when there is no bundle or the bundle has no entry under the
        // key.
        VideoStateManager result = savedInstanceState != null ?
                (VideoStateManager)savedInstanceState.getParcelable(INSTANCE_STATE_KEY_VIDEO_STATE_MANAGER) : null;
        return result == null ? new VideoStateManager() : result;
    }

    private void checkVideoAndContainerViewAvailability() {
        if (videoView == null || videoViewContainer == null) {
            throw new InflateException(this.getClass().getSimpleName() + "Fragment view must contain a video view with id video_view and a video_view_container!");
        }
    }

    private void interruptIfNeeded() {
        // Before the subclass is told, the interruption type records whether the video was already
        // paused or complete.
        interruptionType.setPausedBefore(isVideoPausingOrCompleted());
        stopProgressUpdate();
        onInterrupt(interruptionType);
    }

    private void finishInterruptIfNeeded() {
        interruptionType.setPausedBefore(isVideoPausingOrCompleted());
        // Position is restored first, then polling restarts, and only then is the subclass told.
        restoreVideoPosition();
        startProgressUpdate();
        onInterruptFinished(interruptionType);
    }

    private void startProgressUpdate() {
        // The first tick comes after 250 ms; later ticks are posted by the runnable itself.
        videoProgressUpdateHandler.postDelayed(videoProgressUpdateRunnable, 250);
    }

    private void stopProgressUpdate() {
        videoProgressUpdateHandler.removeCallbacks(videoProgressUpdateRunnable);
    }


    private boolean isVideoPausingOrCompleted() {
        return getVideoStateManager().getCurrentState().isPausing() || getVideoStateManager().getCurrentState().isComplete();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the runnable keeps the handler from polling the view after the fragment is
        // destroyed.
        stopProgressUpdate();
    }
}
