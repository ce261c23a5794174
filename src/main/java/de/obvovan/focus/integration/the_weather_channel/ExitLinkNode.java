/*
 * Gson model of a link target holding an app URI and a web URL.
 */
package de.obvovan.focus.integration.the_weather_channel;

public class ExitLinkNode {

    private String appUri;
    private String url;

    public String getAppUri() {
        return appUri;
    }

    public String getUrl() {
        return url;
    }
}
