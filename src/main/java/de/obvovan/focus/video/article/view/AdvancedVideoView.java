/*
 * A VideoView that sizes itself from the video's aspect ratio and ties audio focus to playback. It
 * keeps its own prepared and error handlers on the base class and forwards to external listeners
 * given through the overridden setters. start requests audio focus, while pause, stopPlayback and
 * detaching from the window give it up; focus changes become calls on an AudioFocusListener. On
 * Lollipop and above, a counter raised on surface creation and on setVideoPath and lowered 300 ms
 * later makes focus losses in that window be ignored. It must run inside a VideoArticleActivity,
 * since isFullscreen casts its context to that type.
 */
package de.obvovan.focus.video.article.view;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;

import de.obvovan.focus.tracking.CrashlyticsTracker;
import de.obvovan.focus.util.Utils;
import de.obvovan.focus.video.article.VideoArticleActivity;
import de.obvovan.focus.video.article.layout.VideoArticleLayoutManagerFragment;

import java.util.concurrent.atomic.AtomicInteger;

public class AdvancedVideoView extends VideoView {

    /**
     * Last measure spec received, kept so the prepared handler can re-measure with it once the
     * real aspect ratio is known.
     */
    private int heightMeasureSpec;

    private AudioFocusListener audioFocusListener;

    /**
     * Number of open ignore windows; while above 0, audio focus losses are not reported.
     */
    private AtomicInteger audioFocusLossCountWorkaround = new AtomicInteger(0);

    private MediaPlayer.OnPreparedListener externalOnPreparedListener;
    private MediaPlayer.OnErrorListener externalOnErrorListener;
    private float aspectRatio;
    private int widthMeasureSpec;
    /**
     * Set when a focus loss was reported, so only a gain after such a loss is passed on.
     */
    private boolean interruptedByAudio = false;
    /**
     * A single listener instance, so the same object is used both to request and to abandon focus.
     */
    private AudioManager.OnAudioFocusChangeListener onAudioFocusChangeListener = this::handleAudioFocusChange;

    public AdvancedVideoView(Context context) {
        this(context, null);
    }

    public AdvancedVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdvancedVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        aspectRatio = 0.5625F;
        getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                increaseLossCountWorkaround();
            }

            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {

            }
        });
        // Do not allow modifying super listeners. If you need such notifications, use
        // external listeners.
        super.setOnPreparedListener(mediaPlayer -> {
            // update aspect ratio
            aspectRatio = (float) mediaPlayer.getVideoHeight() / mediaPlayer.getVideoWidth();
            // Re-measures with the saved specs so the new ratio takes effect; e.g. a 1280x720
            // video gives 720/1280 = 0.5625.
            measure(widthMeasureSpec, heightMeasureSpec);
            if (externalOnPreparedListener != null) {
                externalOnPreparedListener.onPrepared(mediaPlayer);
            }
        });

        super.setOnErrorListener((mediaPlayer, what, extra) -> {
            if (externalOnErrorListener != null) {
                return externalOnErrorListener.onError(mediaPlayer, what, extra);
            }
            // Returning true marks the error as handled, so VideoView does not show its own error
            // dialog when no external listener is set.
            return true;
        });
    }

    @Override
    public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
        externalOnPreparedListener = l;
    }

    @Override
    public void setOnErrorListener(MediaPlayer.OnErrorListener l) {
        externalOnErrorListener = l;
    }

    @Override
    public void start() {
        super.start();
        registerAudioFocusListener();
    }

    @Override
    public void pause() {
        super.pause();
        abandonAudioFocusListener();
    }

    @Override
    public void stopPlayback() {
        super.stopPlayback();
        abandonAudioFocusListener();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        abandonAudioFocusListener();
    }

    @Override
    public void setVideoPath(String path) {
        // A null path is passed on as an empty string; any exception is logged and, only if an
        // error listener exists, reported to it with a null player.
        try {
            super.setVideoPath(path == null ? "" : path);
        } catch (Exception e) {
            if (externalOnErrorListener != null) {
                CrashlyticsTracker.logException(new SetVideoPathException("Could not play video: " + path, e));
                // Inform the user that there was a problem
                externalOnErrorListener.onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, -1010);
            }
        }
        // Runs whether or not setting the path failed, opening an ignore window for a focus loss
        // that may follow.
        increaseLossCountWorkaround();
    }

    private static class SetVideoPathException extends Exception {
        SetVideoPathException(String detailMessage, Throwable throwable) {
            super(detailMessage, throwable);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Makes the surface size follow the size the view was laid out with.
        getHolder().setSizeFromLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        this.widthMeasureSpec = widthMeasureSpec;
        this.heightMeasureSpec = heightMeasureSpec;
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Height follows width; e.g. a width of 1080 px with ratio 0.5625 gives 607 px.
        int height = (int) (width * aspectRatio);
        // For a video taller than wide, shown inline or in landscape, height is fixed from the
        // display width and width is derived back from it; e.g. display width 1080 and ratio
        // 1.7778 give height 607 and width 341.
        if(aspectRatio > 1.0 && (!isFullscreen() || Utils.isLandscape())) {
            height = (int)(0.5625F * (float) Utils.getDisplayMetrics().widthPixels);
            width = (int)((float)height / this.aspectRatio);
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, widthSpecMode);
        }
        Log.d("isFullscreen", isFullscreen()? "true" : "false");
        // Only the sizes change here; the parent's spec modes are kept for both dimensions.
        heightSpecMode = MeasureSpec.makeMeasureSpec(height, heightSpecMode);
        super.onMeasure(widthMeasureSpec, heightSpecMode);
    }

    public void setAudioFocusListener(AudioFocusListener audioFocusListener) {
        this.audioFocusListener = audioFocusListener;
    }

    public void handleAudioFocusChange(int focusChange) {

        // Any change other than AUDIOFOCUS_GAIN counts as a loss. A loss is reported only while no
        // ignore window is open, and a gain is reported only after such a reported loss, once per
        // loss.
        if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
            if (interruptedByAudio) {
                callbackGained();
                interruptedByAudio = false;
            }
        } else {
            // For workaround how AudioManager notifies about permission loss
            // over surface creation.
            if (audioFocusLossCountWorkaround.get() == 0) {
                interruptedByAudio = true;
                callbackLost();
            }
        }
    }

    public boolean isFullscreen() {
        // Casts the context to VideoArticleActivity, so a view hosted elsewhere throws
        // ClassCastException; returns false when the layout fragment is missing or of another
        // type.
        Fragment fragment = ((VideoArticleActivity)getContext()).getSupportFragmentManager().
                findFragmentByTag(VideoArticleLayoutManagerFragment.FRAGMENT_TAG);
        return fragment instanceof  VideoArticleLayoutManagerFragment &&
                ((VideoArticleLayoutManagerFragment)fragment).isFullScreen();

    }

    private void increaseLossCountWorkaround() {
        // Each increment posts its own decrement 300 ms later, so the counter returns to 0 once
        // all windows have passed; below Lollipop it stays 0.
        if (Utils.isLollipopOrAbove()) {
            int current = audioFocusLossCountWorkaround.incrementAndGet();
            Log.w(Utils.getLogTag(this, "Audio focus loss workaround"), "Increment, current value: " + current);
            postDelayed(decrementLossCountWorkaroundRunnable, 300);
        }
    }

    private Runnable decrementLossCountWorkaroundRunnable = new Runnable() {
        @Override
        public void run() {
            audioFocusLossCountWorkaround.decrementAndGet();
            Log.e(Utils.getLogTag(this, "Audio focus loss workaround"), "Ignore " + audioFocusLossCountWorkaround);
        }
    };

    private void registerAudioFocusListener() {
        AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        // Counts as not granted when no AudioManager is available or the request returns
        // AUDIOFOCUS_REQUEST_FAILED.
        boolean result = audioManager != null && AudioManager.AUDIOFOCUS_REQUEST_FAILED
                != audioManager.requestAudioFocus(onAudioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        if (!result) {
            callbackNotGranted();
        }
    }

    private void abandonAudioFocusListener() {
        AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            audioManager.abandonAudioFocus(onAudioFocusChangeListener);
        }
    }

    private void callbackNotGranted() {
        if (audioFocusListener != null) {
            audioFocusListener.onAudioFocusNotGranted();
        }
    }

    private void callbackGained() {
        if (audioFocusListener != null) {
            audioFocusListener.onAudioFocusGained();
        }
    }

    private void callbackLost() {
        if (audioFocusListener != null) {
            audioFocusListener.onAudioFocusLost();
        }
    }

    public interface AudioFocusListener {
        void onAudioFocusNotGranted();

        void onAudioFocusGained();

        void onAudioFocusLost();
    }
}
