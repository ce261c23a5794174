/*
 * Turns each constant's path into a full URL at call time. getUrlString returns a path containing
 * "://" as written, except for three constants: TEST takes its URL from preferences, WEATHER from
 * the TWC integration config, and ID_TO_ARTICLE from the internal host when GeekTools.isGeek() is
 * true. Every other path is appended to a host from determineInternalHost, which uses facadeConfig
 * for HOME_PERSONALIZED and BOERSE and escenicConfig otherwise. getUri parses the same string, and
 * hosts are looked up on each call rather than stored in the constants.
 */
package de.obvovan.focus.util.url;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.preference.PreferenceManager;

import de.obvovan.focus.FolApplication;
import de.obvovan.focus.R;
import de.obvovan.focus.integration.the_weather_channel.TWCIntegrationConfig;
import de.obvovan.focus.settings.geek.host.HostPreferenceConfig;
import de.obvovan.focus.util.debug.GeekTools;
import de.obvovan.focus.util.tagmanager.Configuration;

/**
 * Central enum class that contains paths of all central endpoints like topics, category and search
 */
public enum FocusUrl implements Linkable {
    HOME("/"),
    HOME_PERSONALIZED("/content/overview/home/personalized"),
    /**
     * getUrlString never returns this string; the home URL stored in preferences, or its resource
     * default, replaces it.
     */
    TEST("https://esc-dev.newsportal.example/news/home/"),
    ESCENIC_TEST("https://www.newsportal.example/abnahme/app-testumgebung/?cst=1&poc=42342"),
    POLITIK("/politik/"),
    FINANZEN("/finanzen/"),
    BOERSE("/content/overview/stock-market"),
    DEALS("/deals/"),
    PERSPEKTIVEN("/perspektiven/"),
    WISSEN("/wissen/"),
    FAMILIE("/familie/"),
    ELTERN("/familie/eltern/"),
    GESUNDHEIT("/gesundheit/"),
    KULTUR("/kultur/"),
    PANORAMA("/panorama/"),
    SPORT("/sport/"),
    DIGITAL("/digital/"),
    VIDEOS("/videos/"),
    REISEN("/reisen/"),
    AUTO("/auto/"),
    ELEKTROAUTO("/auto/elektroauto/"),
    IMMOBILIEN("/immobilien/"),
    REGIONAL("/regional/lns/"),
    CORONA_VIRUS("/corona-virus/"),
    VIDEO_BAR("/api/json/intern/medienleiste"),
    TICKER_FEED("/api/json/intern/tickerfeed"),
    SEARCH("/suche/"),
    /**
     * The path ends with an empty id query value, so text appended to the returned string becomes
     * the id.
     */
    TEASER_LIST("/api/json/teaser_list?id="),
    /**
     * Returned as written unless GeekTools.isGeek() is true; then the internal host plus a slash
     * is returned instead.
     */
    ID_TO_ARTICLE("https://www.newsportal.example/"),
    /**
     * getUrlString never returns this string; the URL comes from the TWC integration config
     * instead.
     */
    WEATHER("https://www.weather.com/de-DE?par=YOUR_PARTNER_ID"),
    MAGAZIN("https://www.newsportal.example/magazin/");


    /**
     * get host for escenic with api for configuration
     */
    private static final HostPreferenceConfig escenicConfig = new HostPreferenceConfig(R.xml.host_escenic);
    private static final HostPreferenceConfig facadeConfig = new HostPreferenceConfig(R.xml.host_facade);
    private final String path;

    public static String getEscenicJsonHost() {
        return escenicConfig.fetchCurrentHost();
    }

    FocusUrl(@NonNull String path) {
        this.path = path;
    }

    @Override
    public String getUrlString() {
        Context context = FolApplication.getInstance().getApplicationContext();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

        if (path.contains("://")) {
            // url to fixed host
            if (this == TEST) {
                return preferences.getString(
                        context.getString(R.string.settings_key_home_url),
                        context.getString(R.string.settings_home_url_default_value)
                );
            } else if (this == WEATHER) {
                TWCIntegrationConfig twcIntegrationConfig = Configuration.getInstance().getTwcIntegrationConfig();
                return twcIntegrationConfig.getTwcHomeUrl();
            } else if (GeekTools.isGeek() && this == ID_TO_ARTICLE) {
                return determineInternalHost() + "/";
            } else {
                return path;
            }
        } else {
            // url to current host
            return determineInternalHost() + path;
        }
    }

    @NonNull
    public Uri getUri() {
        return Uri.parse(getUrlString());
    }

    @NonNull
    private String determineInternalHost() {
        switch (this) {
            // Only these two relative paths use the facade host; every other constant, including
            // ID_TO_ARTICLE in geek mode, uses escenicConfig.
            case HOME_PERSONALIZED:
            case BOERSE:
                return facadeConfig.fetchCurrentHost();
            default:
                return escenicConfig.fetchCurrentHost();
        }
    }
}
