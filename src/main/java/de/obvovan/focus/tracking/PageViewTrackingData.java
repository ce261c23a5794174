package de.obvovan.focus.tracking;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import de.obvovan.focus.image.ImageEntity;

import java.util.LinkedHashMap;
import java.util.Map;

import de.obvovan.focus.advertising.CatchOfTheDayTracker;
import de.obvovan.focus.resource.AppModus;
import de.obvovan.focus.tracking.ivw.IvwData;
import de.obvovan.focus.tracking.ivw.IvwTracker;
import de.obvovan.focus.util.PageViewRevenueIdHelper;
import de.obvovan.focus.tracking.page_ping.PagePingsManager;
import de.obvovan.focus.tracking.tealium.TealiumHelper;

/**
 * The page view of one screen. A screen sets its page values (set...Data, put...), calls
 * {@link #build()} once, and the page view is then sent by {@link #track()} or each time the
 * screen comes to the front ({@link #onResume()}), which also runs the page pings until
 * {@link #onPause()}.
 */
public class PageViewTrackingData {

    private static final String TAG = "PageViewTrackingData";

    private static volatile String lastTrackedPageName;
    private static volatile String lastTrackedPageSection;

    private final Map<String, Object> pageData = new LinkedHashMap<>();
    private Class<?> pageClass;
    private String pageName;
    private String pageSection;
    private String ivwContent;
    private IvwData ivwData;
    private Launchable launchable;
    private boolean built;
    private boolean tracked;

    /**
     * In test mode a page that can't be named fails loudly instead of being tracked as unknown.
     */
    public static boolean isInStrictTrackingMode() {
        return AppModus.isInTestMode();
    }

    /**
     * The page name of the page view sent last, null before the first.
     */
    public static String getLastTrackedPageName() {
        return lastTrackedPageName;
    }

    /**
     * The section of the page view sent last, null before the first.
     */
    public static String getLastTrackedPageSection() {
        return lastTrackedPageSection;
    }

    public PageViewTrackingData setMiscData(Class<?> clazz, String category, String pageName) {
        return setPage(clazz, category, pageName);
    }

    public PageViewTrackingData setUgcData(Class<?> clazz, String screenName) {
        return setPage(clazz, "regio", "regio/ugc/" + screenName);
    }

    public PageViewTrackingData setProfileData(Class<?> clazz, String screenName) {
        return setPage(clazz, "profil", "profil/" + screenName);
    }

    public PageViewTrackingData setSportLiveData(Class<?> clazz, String category, String path) {
        return setPage(clazz, category, path);
    }

    public PageViewTrackingData setLnsMapsData(Class<?> clazz) {
        return setPage(clazz, "regio", "regio/karte");
    }

    /**
     * The page of a teaser shown on its own (a gallery): the page name of its tracking values,
     * else the category.
     */
    public PageViewTrackingData setDataFromTrackable(Class<?> clazz, String category, Trackable trackable) {
        return setDataFromTrackingEntity(clazz, category, trackable.getTrackingEntity());
    }

    /**
     * The page of an image shown on its own, as {@link #setDataFromTrackable(Class, String, Trackable)}.
     */
    public PageViewTrackingData setDataFromTrackable(Class<?> clazz, String category, ImageEntity imageEntity) {
        return setDataFromTrackingEntity(clazz, category, imageEntity.getTrackingEntity());
    }

    private PageViewTrackingData setDataFromTrackingEntity(Class<?> clazz, String category, TrackingEntity trackingEntity) {
        String name = trackingEntity != null ? trackingEntity.getPageName() : null;
        return setPage(clazz, category, name != null && !name.isEmpty() ? name : category);
    }

    public PageViewTrackingData setIVWData(IvwData.Content content) {
        return setIVWData(content.getCode());
    }

    /**
     * The IVW content code the page brings in its JSON; a page without one is counted as
     * json_error ({@link IvwData}).
     */
    public PageViewTrackingData setIVWData(String contentCode) {
        ivwContent = contentCode != null ? contentCode : "";
        return this;
    }

    public PageViewTrackingData setIVWDataForProductInfo() {
        return setIVWData(IvwData.Content.PRODUCT_INFO);
    }

    /**
     * Records how the app was started when the start led to this page; the launchable forgets
     * its start type once the page view is sent, so only the first page reports it.
     */
    public PageViewTrackingData putOptionalAppStartData(Launchable launchable) {
        if (launchable != null && launchable.getAppStartType() != null) {
            AppStartType appStartType = launchable.getAppStartType();
            pageData.put("trafficSource", appStartType.getTrafficSource());
            pageData.put("trafficSourceDetailCluster", appStartType.getTrafficSourceDetailCluster());
            String detail = appStartType.getTrafficSourceDetail();
            if (appStartType == AppStartType.DEEP_LINKING_ERROR && appStartType.getParam() != null
                    && !appStartType.getParam().isEmpty()) {
                detail = appStartType.getParam();
            }
            pageData.put("trafficSourceDetail", detail);
            this.launchable = launchable;
        }
        return this;
    }

    /**
     * The position (from 0) of the shown item within the page, e.g. the image of a gallery.
     */
    public PageViewTrackingData putOptionalPageIndex(int pageIndex) {
        pageData.put("pageIndex", pageIndex);
        return this;
    }

    /**
     * Puts the link that opened the activity as pageAppUrl when it carries utm parameters.
     */
    public PageViewTrackingData setPageAppUrlWithUtmParamIfAvailable(Activity activity) {
        Intent intent = activity != null ? activity.getIntent() : null;
        Uri uri = intent != null ? intent.getData() : null;
        if (uri != null && uri.isHierarchical()) {
            for (String name : uri.getQueryParameterNames()) {
                if (name.startsWith("utm_")) {
                    pageData.put("pageAppUrl", uri.toString());
                    break;
                }
            }
        }
        return this;
    }

    /**
     * Ends the setting of values. A page view is only sent once built.
     */
    public PageViewTrackingData build() {
        if (ivwContent != null) {
            ivwData = new IvwData(ivwContent, pageName);
        }
        built = true;
        tracked = false;
        return this;
    }

    public boolean needsToBeBuiltOrTracked() {
        return !built || !tracked;
    }

    /**
     * Sends the page view now: the Tealium view with the page values and, where the page has
     * one, the IVW page impression.
     */
    public void track() {
        if (!built) {
            Log.w(TAG, "Page view of " + pageClass + " not built, not tracked");
            return;
        }
        Map<String, Object> data = new LinkedHashMap<>(pageData);
        data.put("pageName", pageName);
        data.put("pageLevel1", pageSection);
        if (ivwData != null) {
            data.put("pageIVW_AGOF", ivwData.getIVWCode());
        }
        TealiumHelper.trackView(pageName != null ? pageName : "", data);
        if (ivwData != null) {
            IvwTracker.INSTANCE.trackPI(ivwData, pageName);
        }
        CatchOfTheDayTracker.countPageImpression();
        PageViewRevenueIdHelper.renew();
        lastTrackedPageName = pageName;
        lastTrackedPageSection = pageSection;
        tracked = true;
        if (launchable != null) {
            launchable.resetAppStartType();
            launchable = null;
            pageData.remove("trafficSource");
            pageData.remove("trafficSourceDetailCluster");
            pageData.remove("trafficSourceDetail");
        }
    }

    /**
     * The screen came to the front: its page view is sent again and the page pings run.
     */
    public void onResume() {
        if (built) {
            track();
            PagePingsManager.INSTANCE.startCounter(pageClass != null ? pageClass.getName().hashCode() : 0);
        }
    }

    public void onPause() {
        PagePingsManager.INSTANCE.stopCounter();
    }

    public void onDestroy() {
        PagePingsManager.INSTANCE.stopCounter();
    }

    private PageViewTrackingData setPage(Class<?> clazz, String section, String name) {
        pageClass = clazz;
        pageSection = section;
        pageName = name;
        return this;
    }
}
