// Stand-in for Google Cast (play-services-cast / play-services-cast-framework): the served library needs
// the Play services app to start (it loads its engine from it), which no host here has. Cast devices are
// hardware: none is found unless a test hands one over (SessionManager.startSession); a session then
// plays what the app loads as the receiver would, as state, without a device.
package com.google.android.gms.cast.framework.media;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.cast.AdBreakInfo;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.MediaStatus;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The media on the receiver: what was loaded (a queue), the current item, playing or paused.
 * Each change is reported to the listeners on the main thread as a status update.
 */
public class RemoteMediaClient {

    public interface Listener {
        void onStatusUpdated();

        void onMetadataUpdated();

        void onQueueStatusUpdated();

        void onPreloadStatusUpdated();

        void onSendingRemoteMediaRequest();

        void onAdBreakStatusUpdated();
    }

    public interface ParseAdsInfoCallback {
        boolean parseIsPlayingAdFromMediaStatus(MediaStatus mediaStatus);

        List<AdBreakInfo> parseAdBreaksFromMediaStatus(MediaStatus mediaStatus);
    }

    private final List<Listener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ParseAdsInfoCallback parseAdsInfoCallback;
    private List<MediaQueueItem> queue = new ArrayList<>();
    private int currentIndex = -1;
    private boolean playing;
    private long position;

    public RemoteMediaClient() {
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public void setParseAdsInfoCallback(ParseAdsInfoCallback callback) {
        this.parseAdsInfoCallback = callback;
    }

    public void load(MediaInfo mediaInfo, boolean autoplay, long playPosition) {
        queueLoad(new MediaQueueItem[]{new MediaQueueItem.Builder(mediaInfo).setAutoplay(autoplay).build()}, 0,
                MediaStatus.REPEAT_MODE_REPEAT_OFF, playPosition, null);
    }

    public void queueLoad(MediaQueueItem[] items, int startIndex, int repeatMode, long playPosition, JSONObject customData) {
        queue = new ArrayList<>(Arrays.asList(items));
        currentIndex = startIndex;
        position = playPosition;
        playing = items[startIndex].getAutoplay();
        notifyStatus();
    }

    public boolean hasMediaSession() {
        return currentIndex >= 0;
    }

    public MediaQueueItem getCurrentItem() {
        return currentIndex >= 0 ? queue.get(currentIndex) : null;
    }

    public MediaInfo getMediaInfo() {
        MediaQueueItem item = getCurrentItem();
        return item != null ? item.getMedia() : null;
    }

    public List<MediaQueueItem> getQueueItems() {
        return new ArrayList<>(queue);
    }

    public MediaStatus getMediaStatus() {
        return hasMediaSession() ? new MediaStatus(getMediaInfo(), playing ? MediaStatus.PLAYER_STATE_PLAYING : MediaStatus.PLAYER_STATE_PAUSED) : null;
    }

    /** Whether the receiver plays an ad now, as the app's callback reads it from the status. */
    public boolean isPlayingAd() {
        MediaStatus status = getMediaStatus();
        return status != null && parseAdsInfoCallback != null && parseAdsInfoCallback.parseIsPlayingAdFromMediaStatus(status);
    }

    public boolean isPlaying() {
        return hasMediaSession() && playing;
    }

    public long getApproximateStreamPosition() {
        return position;
    }

    public void play() {
        playing = hasMediaSession();
        notifyStatus();
    }

    public void pause() {
        playing = false;
        notifyStatus();
    }

    public void stop() {
        queue.clear();
        currentIndex = -1;
        playing = false;
        notifyStatus();
    }

    private void notifyStatus() {
        handler.post(() -> {
            for (Listener listener : new ArrayList<>(listeners)) {
                listener.onStatusUpdated();
            }
        });
    }
}
