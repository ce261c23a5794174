package de.obvovan.focus.integration.the_weather_channel;

import com.google.android.gms.tagmanager.Container;

import de.obvovan.focus.util.tagmanager.BaseGtmValueCollection;

/**
 * The weather module's switches: the weather card in the main overview, the weather entry of the
 * drawer, and the web page the weather home opens. Until a container arrives both are off and the
 * home page is the partner's start page.
 */
public class TWCIntegrationConfig extends BaseGtmValueCollection {

    private static final String DEFAULT_TWC_HOME_URL = "https://www.weather.com/de-DE?par=YOUR_PARTNER_ID";

    private boolean twcOverviewEnabled = false;
    private boolean twcNavigationEnabled = false;
    private String twcHomeUrl = DEFAULT_TWC_HOME_URL;

    @Override
    protected void onContainerUpdate(Container container) {
        twcOverviewEnabled = container.getBoolean("twc_overview_enabled");
        twcNavigationEnabled = container.getBoolean("twc_navigation_enabled");
        String homeUrl = container.getString("twc_home_url");
        twcHomeUrl = (homeUrl == null || homeUrl.isEmpty()) ? DEFAULT_TWC_HOME_URL : homeUrl;
    }

    public boolean isTwcOverviewEnabled() {
        return twcOverviewEnabled;
    }

    public boolean isTwcNavigationEnabled() {
        return twcNavigationEnabled;
    }

    public String getTwcHomeUrl() {
        return twcHomeUrl;
    }
}
