package de.obvovan.focus.video.article.ad_blocker_detector;

import com.google.android.gms.tagmanager.Container;

import de.obvovan.focus.util.tagmanager.BaseGtmValueCollection;

/**
 * Holds the video ad-blocker detector settings read from a Tag Manager container: whether the
 * detector is on, the delay before its check, how long a result is cached, and the dialog text.
 * Every container update replaces all four values. Until the first update they keep the Java
 * defaults of 0, false and null.
 */
public class VideoAdBlockerDetectorConfiguration extends BaseGtmValueCollection {
    private long adBlockerDetectorCheckDelayMillis;
    private long adBlockerDetectorResultCacheMillis;
    private boolean adBlockerDetectorEnabled;
    private String adBlockerDetectorDialogMessage;

    @Override
    public void onContainerUpdate(Container container) {
        // The four keys below are the names the container must define.
        adBlockerDetectorCheckDelayMillis = container.getLong("video_ad_blocker_check_delay_millis");
        adBlockerDetectorResultCacheMillis = container.getLong("video_ad_blocker_detector_result_cache_millis");
        adBlockerDetectorEnabled = container.getBoolean("video_ad_blocker_detector_enabled");
        adBlockerDetectorDialogMessage = container.getString("video_ad_blocker_detector_dialog_message");
    }

    public long getAdBlockerDetectorCheckDelayMillis() {
        return adBlockerDetectorCheckDelayMillis;
    }

    public boolean isAdBlockerDetectorEnabled() {
        return adBlockerDetectorEnabled;
    }

    public String getAdBlockerDetectorDialogMessage() {
        return adBlockerDetectorDialogMessage;
    }

    public long getAdBlockerDetectorResultCacheMillis() {
        return adBlockerDetectorResultCacheMillis;
    }
}
