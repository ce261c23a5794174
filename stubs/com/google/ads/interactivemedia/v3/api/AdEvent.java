// Stand-in for the Google IMA SDK (com.google.ads.interactivemedia.v3), the preroll ad service: no
// ad server is reachable here, so every ad request fails and the app plays its content.
package com.google.ads.interactivemedia.v3.api;

import java.util.Map;

public interface AdEvent {

    enum AdEventType {
        LOADED, STARTED, PAUSED, RESUMED, COMPLETED, CONTENT_PAUSE_REQUESTED, CONTENT_RESUME_REQUESTED,
        ALL_ADS_COMPLETED, LOG, CLICKED, SKIPPED
    }

    interface AdEventListener {
        void onAdEvent(AdEvent adEvent);
    }

    AdEventType getType();

    Map<String, String> getAdData();
}
