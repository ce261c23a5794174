// Stand-in for the Google IMA SDK (com.google.ads.interactivemedia.v3), the preroll ad service: no
// ad server is reachable here, so every ad request fails and the app plays its content.
package com.google.ads.interactivemedia.v3.api;

import com.google.ads.interactivemedia.v3.api.player.ContentProgressProvider;

public class AdsRequest {
    private String adTagUrl;
    private ContentProgressProvider contentProgressProvider;

    public void setAdTagUrl(String adTagUrl) {
        this.adTagUrl = adTagUrl;
    }

    public String getAdTagUrl() {
        return adTagUrl;
    }

    public void setContentProgressProvider(ContentProgressProvider contentProgressProvider) {
        this.contentProgressProvider = contentProgressProvider;
    }

    public ContentProgressProvider getContentProgressProvider() {
        return contentProgressProvider;
    }
}
