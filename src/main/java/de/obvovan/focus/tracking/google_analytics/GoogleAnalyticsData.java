/*
 * Builds one page view's map of tracking values for the Tag Manager data layer. It starts from the
 * shared GLOBAL_DATA defaults and fills the map from page models, launch information and runtime
 * device state. setData picks a builder for the Trackable's type, and each builder merges its map
 * through handleSetData, which flags page data that is set more than once. The putData overloads
 * add or null out single groups of keys. Keys are overwritten rather than removed, so a builder
 * that skips a key leaves the earlier value in place, which is why several builders write explicit
 * nulls. The map and the flag cross a Parcel in a fixed order.
 */
package de.obvovan.focus.tracking.google_analytics;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.tagmanager.DataLayer;

import de.obvovan.focus.FolApplication;
import de.obvovan.focus.R;
import de.obvovan.focus.activity.BaseActivity;
import de.obvovan.focus.advertising.AdIdFetcher;
import de.obvovan.focus.article.model.ArticleData;
import de.obvovan.focus.article.model.VideoArticleData;
import de.obvovan.focus.favorites.database.FavoriteDatabaseAccess;
import de.obvovan.focus.image.ImageElement;
import de.obvovan.focus.integration.the_weather_channel.location.LocationManagerWrapper;
import de.obvovan.focus.overview.model.Overview;
import de.obvovan.focus.push.PushProvider;
import de.obvovan.focus.resource.AppModus;
import de.obvovan.focus.resource.ArticleParents;
import de.obvovan.focus.teaser.model.GalleryTeaserElement;
import de.obvovan.focus.teaser.model.VideoTeaserElement;
import de.obvovan.focus.tracking.AnalyticsTracker;
import de.obvovan.focus.tracking.AppStartType;
import de.obvovan.focus.tracking.GtmHashMap;
import de.obvovan.focus.tracking.Launchable;
import de.obvovan.focus.tracking.Trackable;
import de.obvovan.focus.tracking.TrackingElement;
import de.obvovan.focus.tracking.TrackingUtils;
import de.obvovan.focus.tracking.ivw.IvwData;
import de.obvovan.focus.util.Utils;
import de.obvovan.focus.util.net.Connectivity;
import de.obvovan.focus.video.article.util.PseudoVideoQuality;
import de.obvovan.focus.video.article.util.VastUrlBuilder;
import de.obvovan.focus.video.model.VideosOverview;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public class GoogleAnalyticsData implements Parcelable {

    /**
     * Becomes true after the first handleSetData call; it is used only to log a warning when page
     * data is merged a second time, and it is carried through the Parcel.
     */
    private boolean dataAlreadySet;

    /**
     * Holds every tracking key for this page; it is created with GLOBAL_DATA as its constructor
     * argument, and it must be serializable because writeToParcel stores it with
     * writeSerializable.
     */
    private GtmHashMap dataMap;

    public GoogleAnalyticsData() {
        dataMap = new GtmHashMap(GoogleAnalyticsVariables.GLOBAL_DATA);
    }

    /**
     * Reads the fields in the same order writeToParcel writes them (flag byte first, then the
     * map); swapping either side would misread the parcel.
     */
    @SuppressWarnings("unchecked")
    private GoogleAnalyticsData(Parcel parcel) {
        dataAlreadySet = parcel.readByte() != 0;
        dataMap = (GtmHashMap) parcel.readSerializable();
    }

    /**
     * Copies the map into a TreeMap so entries come out in key order, one per line, each preceded
     * by a newline. For example, {b=2, a=null} gives "\na: null\nb: 2".
     */
    public String getLogMessage() {
        Map<String, Object> treeMap = new TreeMap<>(dataMap); // sort alphabetically
        StringBuilder stringBuilder = new StringBuilder();

        for (Map.Entry<String, Object> entry : treeMap.entrySet()) {
            stringBuilder.append("\n").append(entry.getKey()).append(": ").append(entry.getValue());
        }

        return stringBuilder.toString();
    }

    public void putData(Map<String, Object> extras) {
        dataMap.putAll(extras);
    }

    /**
     * Falls back to "not_available" only when the key is absent. If pageName is present with a
     * null value, String.valueOf(Object) returns the text "null" instead.
     */
    public String getPageName() {
        String pageName = "not_available";

        if (dataMap.containsKey("pageName")) {
            pageName = String.valueOf(dataMap.get("pageName"));
        }

        return pageName;
    }

    /**
     * Returns the live map rather than a copy, so callers that modify it change this object's
     * tracking state directly.
     */
    public Map<String, Object> getDataMap() {
        return dataMap;
    }

    /**
     * Refreshes the values that can change between calls: opt-out state, whether the hashed
     * advertising id exists, orientation, layout variant and network speed. The ad id check
     * reports only availability and never the id itself. A non-null launchable leaves the launch
     * keys untouched.
     */
    public void updateRuntimeVariables(Launchable launchable) {

        dataMap.put("analyticsOptOut", AnalyticsTracker.isOptOut());

        boolean isMD5HashAdIdAvailable = AdIdFetcher.getInstance(FolApplication.getInstance().getApplicationContext()).isMd5HashAdIdAvailable();
        dataMap.put("sessionAdId", isMD5HashAdIdAvailable ? "available" : "not available");

        dataMap.put("deviceOrientation", TrackingUtils.getCurrentOrientation(FolApplication.getInstance()));

        dataMap.put("pageLayoutVariant", TrackingUtils.getCurrentLayoutVariant(FolApplication.getInstance()));

        dataMap.put("appNetworkSpeed", Connectivity.getTrackingName(FolApplication.getInstance()));

        // Without a launchable, the same thirteen launch and settings keys that
        // putData(Launchable) clears are set to null, so launch data from a previous start does
        // not carry over.
        if (launchable == null) {
            dataMap.put("trafficSource", null);
            dataMap.put("trafficSourceDetailCluster", null);
            dataMap.put("trafficSourceDetail", null);
            dataMap.put("appPushEnabled", null);
            dataMap.put("appPushStackingEnabled", null);
            dataMap.put("appPushCategories", null);
            dataMap.put("appNumberOfFavorites", null);
            dataMap.put("appGeolocationEnabled", null);
            dataMap.put("appFootballEventPushEnabled", null);
            dataMap.put("appFootballEventPushTeams", null);
            dataMap.put("appFootballEventPushMatches", null);
            dataMap.put("appFootballEventPushSettings", null);
            dataMap.put("sessionSettings", null);
        }
    }

    /**
     * A null trackable is ignored. Branch order matters for subtypes: a VideoArticleData is an
     * ArticleData, so it takes the first branch, and setArticleData adds its video keys. Unhandled
     * types throw only in test mode and are silently skipped otherwise.
     */
    public void setData(Trackable trackable) {
        if (trackable != null) {
            if (trackable instanceof ArticleData) {
                setArticleData((ArticleData) trackable);
            } else if (trackable instanceof Overview) {
                setOverviewData((Overview) trackable);
            } else if (trackable instanceof VideosOverview) {
                setVideoOverviewData();
            } else if (trackable instanceof GalleryTeaserElement) {
                setGalleryData((GalleryTeaserElement) trackable);
            } else if (trackable instanceof ImageElement) {
                setImageData((ImageElement) trackable);
            } else {
                if (AppModus.isInTestMode()) {
                    throw new IllegalArgumentException("Unknown/Unhandled Trackable while trying to build -> " + trackable);
                }
            }
        }
    }

    /**
     * Sets only pageName and pageLevel1. Because it goes through handleSetData, it also counts as
     * setting page data for the repeat warning.
     */
    public void setData(String pageName, String pageLevel1) {
        Map<String, Object> trackingDataMap = DataLayer.mapOf("pageName", pageName, "pageLevel1", pageLevel1);
        handleSetData(trackingDataMap);
    }

    /**
     * Null or empty keys are dropped because TextUtils.isEmpty is true for both; null values are
     * stored as is.
     */
    public void putData(String key, Object value) {
        if (!TextUtils.isEmpty(key)) {
            dataMap.put(key, value);
        }
    }

    /**
     * A null IvwData writes a null value instead of removing the key, so the key stays present
     * with no value.
     */
    public void putData(IvwData ivwData) {
        if (ivwData != null) {
            dataMap.put("pageIVW_AGOF", ivwData.getIVWCode());
        } else {
            dataMap.put("pageIVW_AGOF", null);
        }
    }

    /**
     * Stores the enum constant's name lower-cased with the German locale; a constant named HD
     * would be stored as "hd". Null writes a null value.
     */
    public void putData(PseudoVideoQuality videoQuality) {
        if (videoQuality != null) {
            dataMap.put("videoQuality", videoQuality.name().toLowerCase(Locale.GERMANY));
        } else {
            dataMap.put("videoQuality", null);
        }
    }

    /**
     * Launch data is written only when the launchable reports a start type. A null launchable and
     * a launchable without a start type both take the clearing branch.
     */
    public void putData(Launchable launchable) {
        AppStartType appStartType = null;
        if(launchable != null) {
            appStartType = launchable.getAppStartType();
        }

        if (appStartType != null) {
            // Refreshes sessionDate in the shared GLOBAL_DATA map, not in this instance's dataMap.
            updateSessionDate();

            String trafficSource = appStartType.getTrafficSource();
            String trafficSourceDetailCluster = appStartType.getTrafficSourceDetailCluster();
            String trafficSourceDetail = appStartType.getTrafficSourceDetail();
            String param = appStartType.getParam();

            // For a failed deep link, the link parameter, when non-empty, replaces the start
            // type's own detail value. With an empty parameter, the default detail is kept.
            if (appStartType == AppStartType.DEEP_LINKING_ERROR && !TextUtils.isEmpty(param)) {
                trafficSourceDetail = param;
            }

            dataMap.put("trafficSource", trafficSource);
            dataMap.put("trafficSourceDetailCluster", trafficSourceDetailCluster);
            dataMap.put("trafficSourceDetail", trafficSourceDetail);

            PushProvider pushProvider = PushProvider.getInstance();

            dataMap.put("appPushEnabled", pushProvider.getNewsSubscriptionProvider().isEnabled());
            // If the user never changed the stacking preference, the value is reported as true,
            // which is the default passed to getBoolean.
            dataMap.put("appPushStackingEnabled", PreferenceManager.getDefaultSharedPreferences(FolApplication.getInstance())
                    .getBoolean(FolApplication.getInstance().getString(R.string.key_push_use_stacking), true));
            dataMap.put("appPushCategories", TrackingUtils.getNewsPushCategories());
            // Each launch opens a new FavoriteDatabaseAccess to count the favorites.
            dataMap.put("appNumberOfFavorites", new FavoriteDatabaseAccess().getNumberOfFavorites());

            // Geolocation is evaluated only when the launchable is a BaseActivity, because the
            // wrapper needs that activity. For other launchables, appGeolocationEnabled is not
            // written here and keeps any earlier value.
            if (launchable instanceof BaseActivity) {
                LocationManagerWrapper locManWrapper = new LocationManagerWrapper((BaseActivity) launchable);

                // The checks are joined with &&, so the preference and permission are not checked
                // once an earlier check fails.
                boolean locationEnabled =                   // is location enabled if ..
                        locManWrapper.isLocationSupportedByDevice() &&  // device supports gps/geolocation
                        locManWrapper.isWeatherLocationEnabledPreference() &&  // setting of weather location enabled
                        locManWrapper.isLocationPermissionGranted(); // app has user permissions for location
                dataMap.put("appGeolocationEnabled", locationEnabled);
            }

            dataMap.put("appFootballEventPushEnabled", pushProvider.getFootballPushSubscriptionProvider().isEnabled());
            dataMap.put("appFootballEventPushTeams", TrackingUtils.getFootballPushTeamIds());
            dataMap.put("appFootballEventPushMatches", TrackingUtils.getFootballPushMatchIds());
            dataMap.put("appFootballEventPushSettings", TrackingUtils.getFootballPushGameEvents());
            dataMap.put("sessionSettings", TrackingUtils.getSessionSettings());
        } else {
            dataMap.put("trafficSource", null);
            dataMap.put("trafficSourceDetailCluster", null);
            dataMap.put("trafficSourceDetail", null);
            dataMap.put("appPushEnabled", null);
            dataMap.put("appPushStackingEnabled", null);
            dataMap.put("appPushCategories", null);
            dataMap.put("appNumberOfFavorites", null);
            dataMap.put("appGeolocationEnabled", null);
            dataMap.put("appFootballEventPushEnabled", null);
            dataMap.put("appFootballEventPushTeams", null);
            dataMap.put("appFootballEventPushMatches", null);
            dataMap.put("appFootballEventPushSettings", null);
            dataMap.put("sessionSettings", null);
        }
    }

    /**
     * Stores the parent constant's name lower-cased, then sets at most one matching page flag to
     * true. Parents outside the four listed cases set no flag, and flags set by earlier calls are
     * not reset here.
     */
    public void putData(ArticleParents articleParent) {
        if (articleParent != null) {
            dataMap.put("articleParent", articleParent.name().toLowerCase(Locale.GERMAN));

            switch (articleParent) {

                case SEARCH:
                    dataMap.put("pageSearch", true);
                    break;

                case BREAKING_NEWS_BANNER:
                    dataMap.put("pageBreaking", true);
                    break;

                case MY_NEWS_FAVORITES:
                    dataMap.put("pageFavourite", true);
                    break;

                case MY_NEWS_NOTIFICATIONS:
                    dataMap.put("pageNotification", true);
                    break;

                default:
                    break;
            }
        } else {
            dataMap.put("articleParent", null);
            dataMap.put("pageSearch", null);
            dataMap.put("pageBreaking", null);
            dataMap.put("pageFavourite", null);
            dataMap.put("pageNotification", null);
        }
    }

    /**
     * The parameter shadows the field, hence this.dataMap. Later values overwrite existing keys.
     * The warning appears only when logging is enabled and an earlier call already merged page
     * data, but the merge happens either way.
     */
    private void handleSetData(Map<String, Object> dataMap) {
        if (Utils.isLoggingEnabled() && dataAlreadySet) {
            Log.w(Utils.getLogTag(this, "setData()$handleSetData"), "Data was already set! Some values may have been overridden.");
        }

        this.dataMap.putAll(dataMap);

        dataAlreadySet = true;
    }

    /**
     * Maps up to five parent entries to pageLevel1 through pageLevel5, and any entries after the
     * fifth are ignored. For example, parents {"politik", "ausland"} give pageLevel1 "politik",
     * pageLevel2 "ausland", and null for levels 3 to 5. An empty array nulls all five. pageId is
     * stored as a String here, unlike the gallery builder.
     */
    private void setArticleData(ArticleData articleData) {
        TrackingElement trackingElement = articleData.getTrackingElement();
        String[] parents = articleData.getParents();

        Map<String, Object> trackingDataMap = DataLayer.mapOf(
                "pageName", trackingElement.getPageName(),
                "pageId", String.valueOf(articleData.getId()),
                "pageLevel1", (parents.length > 0) ? parents[0] : null,
                "pageLevel2", (parents.length > 1) ? parents[1] : null,
                "pageLevel3", (parents.length > 2) ? parents[2] : null,
                "pageLevel4", (parents.length > 3) ? parents[3] : null,
                "pageLevel5", (parents.length > 4) ? parents[4] : null,
                "pageDate", TrackingUtils.getPageDate(articleData.getTimestamp()),
                "pageAuthor", trackingElement.getPageAuthor(),
                "pageAuthorRelated", trackingElement.getPageAuthorRelated(),
                "pageAuthorShort", trackingElement.getPageAuthorShort(),
                "pageAdKeyword", articleData.getAdSettingsElement().getCmsAdKeyword(),
                "pageSpecial", trackingElement.getPageSpecial(),
                "pageSource", trackingElement.getPageSource(),
                "pageArticleGroup", trackingElement.getTid(),
                "pageArticleTitle", trackingElement.getPageArticleTitle(),
                "pageCount", articleData.getPageCount(),
                "pageIndex", articleData.getCurrentPage(),
                "pageGuestAuthor", trackingElement.getPageGuestAuthor(),
                "pageGuestTitle", trackingElement.getPageGuestTitle(),
                "pageGuestResort", trackingElement.getPageGuestRessort(),
                "pageTopicType", trackingElement.getPageTopicType(),
                "pageTypeTitle", trackingElement.getPageTypeTitle(),
                "pageUniqueArticleTitle", trackingElement.getPageUniqueArticleTitle(),
                "pageLayoutVariantDetail", trackingElement.getPageLayoutVariantDetail()
        );

        // set video data
        if (articleData instanceof VideoArticleData) {
            // The video keys are added only when the article has a first video teaser. Without
            // one, this call does not write them, and values from an earlier page remain.
            VideoArticleData videoArticleData = (VideoArticleData) articleData;

            VideoTeaserElement videoTeaserElement = videoArticleData.getFirstVideoTeaserElement();

            if (videoTeaserElement != null) {
                Context context = FolApplication.getInstance().getApplicationContext();
                String keyWord = videoArticleData.getAdSettingsElement().getCmsAdKeyword();

                // The pre-roll URL combines the article id, its parent hierarchy, the ad keyword
                // and the video duration, so it matches the page values stored above.
                String vastUrl = new VastUrlBuilder(context)
                        .appendArticleId(articleData.getId())
                        .appendPageLevelHierarchyPathByArticleParents(videoArticleData.getParents())
                        .appendKeyWord(keyWord)
                        .appendVideoDuration(videoTeaserElement.getDuration())
                        .build();

                trackingDataMap.put("pageVideoSystem", "mp4");
                trackingDataMap.put("videoUrl", videoTeaserElement.getMp4Url());
                trackingDataMap.put("videoPrerollUrl", vastUrl);
                trackingDataMap.put("videoCredit", videoTeaserElement.getCredit());
            }
        }

        handleSetData(trackingDataMap);
    }

    /**
     * pageName is filled from pageLevel1 as well. Every other page and video key is set to null
     * explicitly, because putAll only overwrites keys, and article values merged earlier would
     * otherwise survive.
     */
    private void setOverviewData(Overview overview) {
        TrackingElement trackingElement = overview.getTrackingElement();

        Map<String, Object> trackingDataMap = DataLayer.mapOf(
                "pageName", trackingElement.getPageLevel1(),
                "pageLevel1", trackingElement.getPageLevel1(),
                "pageAdKeyword", overview.getAdSettingsElement().getCmsAdKeyword(),
                "pageLayoutVariantDetail", trackingElement.getPageLayoutVariantDetail(),
                // init null values for complete set
                "pageId", null,
                "pageLevel2", null,
                "pageLevel3", null,
                "pageLevel4", null,
                "pageLevel5", null,
                "pageDate", null,
                "pageAuthor", null,
                "pageAuthorRelated", null,
                "pageAuthorShort", null,
                "pageSpecial", null,
                "pageSource", null,
                "pageArticleGroup", null,
                "pageArticleTitle", null,
                "pageCount", null,
                "pageIndex", null,
                "pageGuestAuthor", null,
                "pageGuestTitle", null,
                "pageGuestResort", null,
                "pageTopicType", null,
                "pageTypeTitle", null,
                "pageUniqueArticleTitle", null,
                "pageVideoSystem", null,
                "videoUrl", null,
                "videoPrerollUrl", null,
                "videoCredit", null
        );
        handleSetData(trackingDataMap);
    }

    /**
     * Uses fixed "video" values for name and level, and nulls the same article and video keys as
     * the overview builder, including the ad keyword, because no model supplies them.
     */
    private void setVideoOverviewData() {

        Map<String, Object> trackingDataMap = DataLayer.mapOf(
                "pageName", "video",
                "pageLevel1", "video",
                "pageAdKeyword", null,
                "pageId", null,
                "pageLevel2", null,
                "pageLevel3", null,
                "pageLevel4", null,
                "pageLevel5", null,
                "pageDate", null,
                "pageAuthor", null,
                "pageAuthorRelated", null,
                "pageAuthorShort", null,
                "pageSpecial", null,
                "pageSource", null,
                "pageArticleGroup", null,
                "pageArticleTitle", null,
                "pageCount", null,
                "pageIndex", null,
                "pageGuestAuthor", null,
                "pageGuestTitle", null,
                "pageGuestResort", null,
                "pageTopicType", null,
                "pageTypeTitle", null,
                "pageUniqueArticleTitle", null,
                "pageVideoSystem", null,
                "videoUrl", null,
                "videoPrerollUrl", null,
                "videoCredit", null
        );
        handleSetData(trackingDataMap);
    }

    /**
     * pageCount is the number of images in the gallery; an empty list gives 0. The ressort name
     * must be non-null because it is lower-cased. An id of 0 becomes a null pageId, and any other
     * id is stored as an Integer.
     */
    private void setGalleryData(GalleryTeaserElement gallery) {
        TrackingElement trackingElement = gallery.getTrackingElement();

        List<ImageElement> images = gallery.getImageElements();
        int pageCount = images.size();
        String ressortName = gallery.getRessortName();

        Map<String, Object> trackingDataMap = DataLayer.mapOf(
                "pageName", trackingElement.getPageName(),
                "pageLevel1", ressortName.toLowerCase(Locale.GERMANY),
                "pageId", gallery.getId() != 0 ? Integer.valueOf(gallery.getId()) : null,
                "pageDate", TrackingUtils.getPageDate(gallery.getTimestamp()),
                "pageAuthor", trackingElement.getPageAuthor(),
                "pageSpecial", trackingElement.getPageSpecial(),
                "pageSource", trackingElement.getPageSource(),
                "pageArticleGroup", trackingElement.getTid(),
                "pageArticleTitle", trackingElement.getPageArticleTitle(),
                "pageGuestAuthor", trackingElement.getPageGuestAuthor(),
                "pageGuestTitle", trackingElement.getPageGuestTitle(),
                "pageGuestResort", trackingElement.getPageGuestRessort(),
                "pageTopicType", trackingElement.getPageTopicType(),
                "pageTypeTitle", trackingElement.getPageTypeTitle(),
                "pageUniqueArticleTitle", trackingElement.getPageUniqueArticleTitle(),
                "pageCount", pageCount
        );
        handleSetData(trackingDataMap);
    }

    /**
     * Writes no pageId, pageDate, pageCount or level 2 to 5 keys, so those keep whatever an
     * earlier merge stored. As in the gallery builder, the ressort must be non-null.
     */
    private void setImageData(ImageElement image) {
        TrackingElement trackingElement = image.getTrackingElement();

        String ressortName = image.getRessort();

        Map<String, Object> trackingDataMap = DataLayer.mapOf(
                "pageName", trackingElement.getPageName(),
                "pageLevel1", ressortName.toLowerCase(Locale.GERMANY),
                "pageAuthor", trackingElement.getPageAuthor(),
                "pageSpecial", trackingElement.getPageSpecial(),
                "pageSource", trackingElement.getPageSource(),
                "pageArticleGroup", trackingElement.getTid(),
                "pageArticleTitle", trackingElement.getPageArticleTitle(),
                "pageGuestAuthor", trackingElement.getPageGuestAuthor(),
                "pageGuestTitle", trackingElement.getPageGuestTitle(),
                "pageGuestResort", trackingElement.getPageGuestRessort(),
                "pageTopicType", trackingElement.getPageTopicType(),
                "pageTypeTitle", trackingElement.getPageTypeTitle(),
                "pageUniqueArticleTitle", trackingElement.getPageUniqueArticleTitle()
        );
        handleSetData(trackingDataMap);
    }

    /**
     * Changes the shared static map, so the new date is visible wherever GLOBAL_DATA is used, not
     * only to this object.
     */
    private void updateSessionDate() {
        GoogleAnalyticsVariables.GLOBAL_DATA.put("sessionDate", TrackingUtils.getSessionDate());
    }

    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the flag as one byte and then the map; the private Parcel constructor reads them back
     * in this order.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeByte(dataAlreadySet ? (byte) 1 : (byte) 0);
        parcel.writeSerializable(dataMap);
    }

    /**
     * Required by Parcelable; it rebuilds instances through the private Parcel constructor.
     */
    public static final Creator<GoogleAnalyticsData> CREATOR = new Creator<GoogleAnalyticsData>() {
        @Override
        public GoogleAnalyticsData createFromParcel(Parcel parcel) {
            return new GoogleAnalyticsData(parcel);
        }

        @Override
        public GoogleAnalyticsData[] newArray(int size) {
            return new GoogleAnalyticsData[size];
        }
    };
}
