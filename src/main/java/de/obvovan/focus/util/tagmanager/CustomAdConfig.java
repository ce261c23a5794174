/*
 * Holds a custom ad teaser read from the tag manager container: an enabled flag, overhead line,
 * headline, image URL, image filename and target URL. The field initializers are the values used
 * before the first container update. After that, each field takes the container's value for its
 * "custom_ad_" key, with no fallback to these defaults.
 */
package de.obvovan.focus.util.tagmanager;

import com.google.android.gms.tagmanager.Container;

public class CustomAdConfig extends BaseGtmValueCollection {

    private boolean enabled = true;
    private String overhead = "Partneranzeige | weather-partner.example";
    private String headline = "Immer das aktuellste Wetter - auch als App für iOS, Android und Windows Phone";
    private String imageUrl = "http://www.news-portal.example/multimedia/apps/assets/partner_logo.jpg";
    private String imageFilename = "";
    private String url = "http://www.weather-partner.example/de-DE?par=partner_android";

    @Override
    protected void onContainerUpdate(Container container) {
        enabled = container.getBoolean("custom_ad_enabled");
        overhead = container.getString("custom_ad_overhead");
        headline = container.getString("custom_ad_headline");
        imageUrl = container.getString("custom_ad_image_url");
        imageFilename = container.getString("custom_ad_image_filename");
        url = container.getString("custom_ad_url");
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getOverhead() {
        return overhead;
    }

    public String getHeadline() {
        return headline;
    }

    public String getUrl() {
        return url;
    }

    public String getImageFilename() {
        return imageFilename;
    }
}
