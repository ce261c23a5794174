// Stand-in for the Google IMA SDK (com.google.ads.interactivemedia.v3), the preroll ad service: no
// ad server is reachable here, so every ad request fails and the app plays its content.
package com.google.ads.interactivemedia.v3.api;

public interface BaseManager {
    void addAdErrorListener(AdErrorEvent.AdErrorListener listener);

    void removeAdErrorListener(AdErrorEvent.AdErrorListener listener);

    void addAdEventListener(AdEvent.AdEventListener listener);

    void removeAdEventListener(AdEvent.AdEventListener listener);

    void init(AdsRenderingSettings settings);

    void destroy();
}
