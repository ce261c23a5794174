// Stand-in for the Google IMA SDK (com.google.ads.interactivemedia.v3), the preroll ad service: no
// ad server is reachable here, so every ad request fails and the app plays its content.
package com.google.ads.interactivemedia.v3.api;

public class ImaSdkSettings {
    private int maxRedirects = 4;
    private String language = "en";

    public void setMaxRedirects(int maxRedirects) {
        this.maxRedirects = maxRedirects;
    }

    public int getMaxRedirects() {
        return maxRedirects;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getLanguage() {
        return language;
    }
}
