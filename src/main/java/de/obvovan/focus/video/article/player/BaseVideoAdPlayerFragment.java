/*
 * Adapts the stateful video fragment to the IMA SDK's VideoAdPlayer interface, so the same video
 * view plays ads. IMA calls loadAd, playAd, stopAd and pauseAd; loadAd and playAd switch the state
 * manager to ad mode, then load or start the ad media. The player hooks relay play, resume, error,
 * end, progress and buffering to every registered callback, but only while the state manager is in
 * ad state, so content playback through the same hooks sends nothing to them. The latest
 * AdMediaInfo is kept so each callback names the media it concerns.
 */
package de.obvovan.focus.video.article.player;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.google.ads.interactivemedia.v3.api.AdPodInfo;
import com.google.ads.interactivemedia.v3.api.player.AdMediaInfo;
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseVideoAdPlayerFragment extends BaseStatefulVideoFragment implements VideoAdPlayer {

    /**
     * addCallback refuses duplicates; subclasses can empty the list with clearAdPlayerCallbacks.
     */
    private final List<VideoAdPlayerCallback> adPlayerCallbacks = new ArrayList<>();
    /**
     * Non-null from the start, so callbacks fired before any loadAd receive an object rather than
     * null.
     */
    private AdMediaInfo mediaInfo = new AdMediaInfo("NOT_EMPTY");

    @Override
    public void playAd(AdMediaInfo adMediaInfo) {
        mediaInfo = adMediaInfo;
        // Ad state is set before starting, so the onVideoPlay or onVideoResume that startVideo
        // fires reaches the callbacks.
        getVideoStateManager().switchToAd();
        startVideo();
    }

    @Override
    public void loadAd(AdMediaInfo adMediaInfo, AdPodInfo adPodInfo) {
        mediaInfo = adMediaInfo;
        getVideoStateManager().switchToAd();
        // Loading only sets the source; playback begins when IMA later calls playAd.
        setVideoUrl(adMediaInfo.getUrl());
    }

    @Override
    public void stopAd(AdMediaInfo adMediaInfo) {
        mediaInfo = adMediaInfo;
        // No callback is told about a stop here.
        stopVideo();
    }

    @Override
    public void pauseAd(AdMediaInfo adMediaInfo) {
        // Ignored outside ad state. Pause callbacks fire even when pauseVideo left the state
        // unchanged because the video was stopping or complete.
        if (getVideoStateManager().isInAdState()) {
            pauseVideo();
            for (VideoAdPlayerCallback videoAdPlayerCallback : adPlayerCallbacks) {
                videoAdPlayerCallback.onPause(mediaInfo);
            }
        }
    }

    @Override
    public void release() {}

    protected void clearAdPlayerCallbacks(){
        adPlayerCallbacks.clear();
    }

    @Override
    public void addCallback(VideoAdPlayerCallback videoAdPlayerCallback) {
        // contains uses equals, so registering the same callback twice keeps one entry and it is
        // notified once per event.
        if (!adPlayerCallbacks.contains(videoAdPlayerCallback)) {
            adPlayerCallbacks.add(videoAdPlayerCallback);
        }
    }

    @Override
    public void removeCallback(VideoAdPlayerCallback videoAdPlayerCallback) {
        adPlayerCallbacks.remove(videoAdPlayerCallback);
    }

    @Override
    public VideoProgressUpdate getAdProgress() {
        // Outside ad state IMA receives not-ready, so content progress is never reported as ad
        // progress.
        return getVideoStateManager().isInAdState() ? determineVideoProgressUpdate() : VideoProgressUpdate.VIDEO_TIME_NOT_READY;
    }

    @Override
    public int getVolume() {
        // Volume is given as a percent of the music stream; 0 when the fragment has no context or
        // no audio service is returned.
        Context context = getContext();
        if (context == null) {
            return 0;
        } else {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            if(audioManager == null){
                return 0;
            } else {
                float currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                float maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                maxVolume = maxVolume < 0 ? 0 : maxVolume;
                // Example: volume 7 of a maximum of 15 gives 7 / 15 * 100 = 46.67, truncated to
                // 46.
                return (int)(currentVolume / maxVolume * 100);
            }
        }
    }

    @Override
    public void onVideoPlay() {
        super.onVideoPlay();
        if (getVideoStateManager().isInAdState()) {
            for (VideoAdPlayerCallback videoAdPlayerCallback : adPlayerCallbacks) {
                videoAdPlayerCallback.onPlay(mediaInfo);
            }
        }
    }

    @Override
    public void onVideoResume() {
        super.onVideoResume();
        if (getVideoStateManager().isInAdState()) {
            for (VideoAdPlayerCallback videoAdPlayerCallback : adPlayerCallbacks) {
                videoAdPlayerCallback.onResume(mediaInfo);
            }
        }
    }

    @Override
    public void onVideoError(int what, int extra) {
        super.onVideoError(what, extra);
        if (getVideoStateManager().isInAdState()) {
            for (VideoAdPlayerCallback videoAdPlayerCallback : adPlayerCallbacks) {
                videoAdPlayerCallback.onError(mediaInfo);
            }
        }
    }

    @Override
    public void onVideoEnded() {
        super.onVideoEnded();
        if (getVideoStateManager().isInAdState()) {
            for (VideoAdPlayerCallback videoAdPlayerCallback : adPlayerCallbacks) {
                videoAdPlayerCallback.onEnded(mediaInfo);
            }
        }
    }
    @Override
    protected void onVideoProgressUpdate() {
        super.onVideoProgressUpdate();
        if (getVideoStateManager().isInAdState()) {
            for (VideoAdPlayerCallback videoAdPlayerCallback : adPlayerCallbacks) {
                // getAdProgress is called again for each callback, so each gets the position
                // current at that moment.
                videoAdPlayerCallback.onAdProgress(mediaInfo, getAdProgress());
            }
        }
    }

    @Override
    protected void onVideoBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
        super.onVideoBufferingUpdate(mediaPlayer, percent);
        if (getVideoStateManager().isInAdState()) {
            for (VideoAdPlayerCallback videoAdPlayerCallback : adPlayerCallbacks) {
                // Only the fact that buffering happened is passed on; the percent is not
                // forwarded.
                videoAdPlayerCallback.onBuffering(mediaInfo);
            }
        }
    }
}
