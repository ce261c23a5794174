/*
 * Holds app settings read from a tag manager container: a few direct values plus a fixed list of
 * BaseGtmValueCollection objects. The constructor registers the collections, then applies the
 * first container. After that, ContainerHolderSingleton forwards each new container to
 * onContainerAvailable, which stores the version, reapplies all values and notifies listeners in
 * the order they were added. getInstance reaches the single instance through
 * ContainerHolderSingleton.
 */
package de.obvovan.focus.util.tagmanager;

import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.tagmanager.Container;
import com.google.android.gms.tagmanager.ContainerHolder;

import de.obvovan.focus.article.pdf_box.PdfBoxConfig;
import de.obvovan.focus.integration.channel.DepotVergleichFeatureConfig;
import de.obvovan.focus.integration.channel.EconaFeatureConfig;
import de.obvovan.focus.integration.channel.InterhypFeatureConfig;
import de.obvovan.focus.integration.the_weather_channel.TWCIntegrationConfig;
import de.obvovan.focus.light.LightConfiguration;
import de.obvovan.focus.search.SearchConfiguration;
import de.obvovan.focus.tv.TvConfiguration;
import de.obvovan.focus.util.Utils;
import de.obvovan.focus.video.article.ad_blocker_detector.VideoAdBlockerDetectorConfiguration;
import de.obvovan.focus.video.article.util.VideoPlayerConfiguration;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class Configuration {

    /**
     * Holds listeners strongly until they are removed; null entries and duplicates are rejected
     * when added.
     */
    private final List<AppConfigChangedListener> listeners = new ArrayList<>();
    /**
     * The order of addition is the order of onContainerUpdate calls. A collection missing from
     * this list is never updated.
     */
    private final List<BaseGtmValueCollection> gtmValueCollections = new ArrayList<>();

    /**
     * Stays null until a non-null container has been applied.
     */
    private Set<String> supportedArticleContentItems;
    private boolean polarNativeAdsEnabled;
    private boolean agofInterrogationAllowed;
    /**
     * These objects are created once and updated in place, so references returned by the getters
     * stay current across updates.
     */
    private EconaFeatureConfig econa = new EconaFeatureConfig();
    private InterhypFeatureConfig interhyp = new InterhypFeatureConfig();
    private DepotVergleichFeatureConfig depotVergleich = new DepotVergleichFeatureConfig();
    private AnnouncementConfig announcementConfig = new AnnouncementConfig();
    private SharingConfig sharingConfig = new SharingConfig();
    private TWCIntegrationConfig twcIntegrationConfig = new TWCIntegrationConfig();
    private VideoPlayerConfiguration videoPlayerConfiguration = new VideoPlayerConfiguration();
    private SearchConfiguration searchConfiguration = new SearchConfiguration();
    private VideoAdBlockerDetectorConfiguration videoAdBlockerDetectorConfiguration = new VideoAdBlockerDetectorConfiguration();
    private TvConfiguration tvConfiguration = new TvConfiguration();
    private LightConfiguration lightConfiguration = new LightConfiguration();
    private PdfBoxConfig pdfBoxConfig = new PdfBoxConfig();
    private TestTeaserConfig testTeaserConfig = new TestTeaserConfig();
    private EasterEggConfig easterEggConfig = new EasterEggConfig();
    private CustomAdConfig customAdConfig = new CustomAdConfig();
    private InfoScreenConfig infoScreenConfig = new InfoScreenConfig();
    /**
     * Null until the first onContainerAvailable; the constructor does not set it.
     */
    private String containerVersion;

    /**
     * The collections must be added before updateConfiguration, or the first container would not
     * reach them.
     */
    Configuration(Container container) {
        gtmValueCollections.add(econa);
        gtmValueCollections.add(interhyp);
        gtmValueCollections.add(depotVergleich);
        gtmValueCollections.add(announcementConfig);
        gtmValueCollections.add(sharingConfig);
        gtmValueCollections.add(twcIntegrationConfig);
        gtmValueCollections.add(videoAdBlockerDetectorConfiguration);
        gtmValueCollections.add(videoPlayerConfiguration);
        gtmValueCollections.add(searchConfiguration);
        gtmValueCollections.add(tvConfiguration);
        gtmValueCollections.add(lightConfiguration);
        gtmValueCollections.add(pdfBoxConfig);
        gtmValueCollections.add(testTeaserConfig);
        gtmValueCollections.add(easterEggConfig);
        gtmValueCollections.add(customAdConfig);
        gtmValueCollections.add(infoScreenConfig);
        updateConfiguration(container);
    }

    /**
     * The first call constructs ContainerHolderSingleton, which loads the container.
     */
    public static Configuration getInstance() {
        return ContainerHolderSingleton.getInstance().getConfiguration();
    }

    public SharingConfig getSharingConfig() {
        return sharingConfig;
    }

    public void addAppConfigChangedListener(AppConfigChangedListener listener) {
        // contains uses equals, so a listener that is added twice still gets one callback per
        // change.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeAppConfigChangedListener(AppConfigChangedListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    public AnnouncementConfig getAnnouncementConfig() {
        return announcementConfig;
    }

    /**
     * Returned as the base type, so callers see only isEnabled, getText and isEnabledWithPrefs.
     */
    public BaseFeatureConfig getEcona() {
        return econa;
    }

    public BaseFeatureConfig getInterhyp() {
        return interhyp;
    }

    public BaseFeatureConfig getDepotVergleich() {
        return depotVergleich;
    }

    public VideoPlayerConfiguration getVideoPlayerConfiguration() {
        return videoPlayerConfiguration;
    }

    public SearchConfiguration getSearchConfiguration() {
        return searchConfiguration;
    }

    public VideoAdBlockerDetectorConfiguration getVideoAdBlockerDetectorConfiguration() {
        return videoAdBlockerDetectorConfiguration;
    }

    public Set<String> getSupportedArticleContentItems() {
        return supportedArticleContentItems;
    }

    public TvConfiguration getTvConfiguration() {
        return tvConfiguration;
    }

    public LightConfiguration getLightConfiguration() {
        return lightConfiguration;
    }

    public boolean isAgofInterrogationAllowed() {
        return agofInterrogationAllowed;
    }

    public TWCIntegrationConfig getTwcIntegrationConfig() {
        return twcIntegrationConfig;
    }

    public PdfBoxConfig getPdfBoxConfig() {
        return pdfBoxConfig;
    }

    public TestTeaserConfig getTestTeaserConfig() {
        return testTeaserConfig;
    }

    public EasterEggConfig getEasterEggConfig() {
        return easterEggConfig;
    }

    public String getContainerVersion() {
        return containerVersion;
    }

    public CustomAdConfig getCustomAdConfig() {
        return customAdConfig;
    }

    public InfoScreenConfig getInfoScreenConfig() {
        return infoScreenConfig;
    }

    /**
     * The version and values are stored before listeners run, so listeners read the new settings.
     */
    void onContainerAvailable(ContainerHolder containerHolder, String containerVersion) {
        if(Utils.isLoggingEnabled()) {
            Log.d(Utils.getLogTag(this, "onContainerAvailable"), containerVersion);
        }
        this.containerVersion = containerVersion;
        updateConfiguration(containerHolder.getContainer());
        notifyListeners();
    }

    private void updateConfiguration(Container container) {
        // A null container leaves every value as it was.
        if (container != null) {
            supportedArticleContentItems = createSetOfSupportedArticleContentItems(container);
            polarNativeAdsEnabled = container.getBoolean("polar native ads enabled");
            agofInterrogationAllowed = container.getBoolean("AGOF interrogation allowed");

            // Each collection reads its own keys from the same container.
            for (BaseGtmValueCollection gtmValueCollection : gtmValueCollections) {
                gtmValueCollection.onContainerUpdate(container);
            }
            logMeIfEnabled();
        }
    }

    private static Set<String> createSetOfSupportedArticleContentItems(Container container) {
        Set<String> supportedItemsSet = new HashSet<>();
        // Example: "text, image ,video" splits on commas and the whitespace around them into text,
        // image and video. An empty or null string gives an empty set.
        String containerString = container.getString("supported article content types");
        if (!TextUtils.isEmpty(containerString)) {
            Collections.addAll(supportedItemsSet, containerString.split("\\s*,\\s*"));
        }
        return supportedItemsSet;
    }

    private void notifyListeners() {
        for (AppConfigChangedListener listener : listeners) {
            listener.onAppConfigChanged(this);
        }
    }

    private void logMeIfEnabled() {
        if(Utils.isLoggingEnabled()) {
            Log.i(Utils.getLogTag(this, "updateConfiguration"), buildLogMsg());
        }
    }

    /**
     * Reads every field this class declares by reflection and prints each value through its
     * toString. gtmValueCollections is skipped because its members already appear as separate
     * fields.
     */
    public String buildLogMsg() {
        StringBuilder sb = new StringBuilder();
        for(Field f : getClass().getDeclaredFields()) {
            // Needed to read private fields.
            f.setAccessible(true);
            try {
                String name = f.getName();
                if(!"gtmValueCollections".equals(f.getName())) {
                    sb.append(name).append(": ").append(f.get(this)).append("\n");
                }
            } catch (IllegalAccessException e) {
                // inaccessible fields are left out of the log message
            }
        }

        return sb.toString();
    }


    /**
     * Called after a new container has been applied and all values updated.
     */
    public interface AppConfigChangedListener {

        void onAppConfigChanged(Configuration appConfig);
    }
}
