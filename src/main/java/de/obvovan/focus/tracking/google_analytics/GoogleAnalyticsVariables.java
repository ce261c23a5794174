package de.obvovan.focus.tracking.google_analytics;

import com.google.android.gms.tagmanager.DataLayer;

import de.obvovan.focus.BuildConfig;
import de.obvovan.focus.resource.CustomDevices;
import de.obvovan.focus.tracking.TrackingUtils;
import de.obvovan.focus.util.Utils;

import java.util.Locale;
import java.util.Map;

/**
 * Holds the process-wide default tracking values that every GoogleAnalyticsData starts from.
 */
public class GoogleAnalyticsVariables {

    /**
     * Built once when the class loads, so sessionDate and appInstallDate are computed at that
     * point. sessionDate is later replaced through GoogleAnalyticsData.updateSessionDate, which
     * means this map must stay mutable. Entries with null declare keys that carry no value until a
     * specific event fills them. devMode is stored as the string "false", not as a boolean.
     */
    static final Map<String, Object> GLOBAL_DATA = DataLayer.mapOf(
            // App Meta Data
            "devMode", String.valueOf(false),
            "appVersion", "4.5.2",
            "appStoreInfo", BuildConfig.APP_STORE.getAppStoreName(),
            "appInstallDate", TrackingUtils.getFormattedDate(Utils.getAppFirstInstallTimeInMillis()),

            // Device meta data
            "customDevice", CustomDevices.getCustomDevice().name().toLowerCase(Locale.GERMAN),
            "pageArea", Utils.isAndroidOrFireTV() ? "focus android tv app" : "focus android app",

            // Page tracking data
            "pageType", "universal",
            "sessionDate", TrackingUtils.getSessionDate(),

            // Page event tracking data
            "eventNonInteraction", null,
            "eventCategory", null,
            "eventAction", null,
            "eventLabel", null,

            // Page timing event tracking data
            "timingCategory", null,
            "timingVar", null,
            "timingValue", null,
            "timingLabel", null,

            // Social interaction tracking data
            "socialNetwork", null,
            "socialAction", null,
            "socialTarget", null,

            // Exit-Link
            "exitLink", null,

            /*
             * Page modules
             */
            "moduleType", null,

            /*
             * AppRater modus
             */
            "appRaterStars", null,

            //**********************************************************************************************************
            // Video tracking data
            //**********************************************************************************************************

            // the type of the video
            "pageVideoSystem", null,
            // video quality
            "videoQuality", null,
            // pre-roll video ad url
            "videoPrerollUrl", null,
            // video credit
            "videoCredit", null,
            // shared article category
            "pageSocialShareCategory", null,
            // read aloud article category
            "pageReadAloudCategory", null,
            // video play count
            "videoPlayCount", null,
            // video play button click count
            "videoClick_playbuttonCount", null,
            // video end count
            "videoEndCount", null,
            // pre-roll play count
            "videoPlay_prerollCount", null,
            // video exit type
            "videoExitType", null,

            //**********************************************************************************************************
            // Android tracking data
            //**********************************************************************************************************

            "androidWidgetType", null
    );
}
