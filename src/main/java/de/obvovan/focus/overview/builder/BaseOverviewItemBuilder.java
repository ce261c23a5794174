/*
 * Collects overview screen content into a RecyclerView adapter. The constructor takes features,
 * article teasers, breaking news, banklupe targets, the main overview and video teasers from the
 * loader result, and reads the ad and banner preferences. Subclasses implement the chainable
 * append methods, which add items to the shared items list, mostly through the package-level
 * factory helpers here. Those helpers return null (or an empty list) when their content is missing
 * or switched off. buildAdapter hands the collected items to the adapter, and ad items registered
 * while building can be loaded later by their position through loadAd.
 */
package de.obvovan.focus.overview.builder;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;

import de.obvovan.focus.FolApplication;
import de.obvovan.focus.R;
import de.obvovan.focus.advertising.Advertisement;
import de.obvovan.focus.advertising.UniversalAdConfig;
import de.obvovan.focus.advertising.UniversalAdView;
import de.obvovan.focus.advertising.polar.PolarAdConfig;
import de.obvovan.focus.banklupe.BanklupeTeaser;
import de.obvovan.focus.breaking_news.BreakingNewsView;
import de.obvovan.focus.integration.f100.F100StockTeaserView;
import de.obvovan.focus.integration.the_weather_channel.WeatherView;
import de.obvovan.focus.layout.recycler_view.ItemRecyclerAdapter;
import de.obvovan.focus.layout.recycler_view.RecyclerItem;
import de.obvovan.focus.overview.loader.OverviewLoaderResult;
import de.obvovan.focus.overview.model.FeaturesElement;
import de.obvovan.focus.overview.model.MainOverview;
import de.obvovan.focus.overview.model.OutboundingElement;
import de.obvovan.focus.overview.model.Overview;
import de.obvovan.focus.overview.model.RessortOverview;
import de.obvovan.focus.overview.teaser.FocusMagazineTeaserView;
import de.obvovan.focus.resource.Ressorts;
import de.obvovan.focus.sport_live.pager.SportLiveTeaserPager;
import de.obvovan.focus.sport_live.pager.SportLiveTeaserPagerComposition;
import de.obvovan.focus.sport_live.pager.url.SportBannerUrlBuilder;
import de.obvovan.focus.teaser.model.RandomArticleTeaserElementJsonHelper;
import de.obvovan.focus.teaser.model.TeaserElement;
import de.obvovan.focus.teaser.model.TeaserType;
import de.obvovan.focus.teaser.model.VideoTeaserElement;
import de.obvovan.focus.teaser.model.external.BaseExternalTeaserElementJsonHelper;
import de.obvovan.focus.util.tagmanager.Configuration;
import de.obvovan.focus.view.OverviewSeparatorView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseOverviewItemBuilder {

    /**
     * Holds items in the order the append methods add them; buildAdapter passes them to the
     * adapter.
     */
    protected final List<RecyclerItem> items = new ArrayList<>();
    SparseArray<Advertisement> polarAdObjectLoadMap = new SparseArray<>();
    /**
     * Becomes true once setMainSectionEnd is called; nothing in this class sets it back.
     */
    boolean afterMainSection=false;
    protected List<TeaserElement> articleTeasers = new ArrayList<>();
    private boolean weatherEnabled = false;
    private List<VideoTeaserElement> videoTeaserElements = new ArrayList<>();

    private List<OutboundingElement> banklupeTargets = new ArrayList<>();
    /**
     * Maps an ad position to its ad item; createAdItem fills it and loadAd reads it. A second item
     * with the same position replaces the first.
     */
    private SparseArray<Advertisement> mobileContentAdObjectLoadMap = new SparseArray<>();

    private FeaturesElement features;
    private TeaserElement breakingNews;
    private MainOverview mainOverview;
    private final List<BaseExternalTeaserElementJsonHelper> twcTeasers;
    protected final Context context;
    private final boolean instanceOfRessortOverview;
    private final Resources resources;
    private final SharedPreferences preferences;
    private ItemRecyclerAdapter adapter;
    final boolean adsBlocked;
    
    public BaseOverviewItemBuilder(Context context, @Nullable OverviewLoaderResult result) {
        // With a null result or a null overview, the defaults stay in place: empty lists, null
        // features and main overview, and weather disabled.
        Overview overview = result != null ? result.getOverview() : null;
        // Must be set before getWeatherDisplayStatus runs below, because that method reads it.
        instanceOfRessortOverview = overview instanceof RessortOverview;

        if (overview != null) {
            features = overview.getFeatures(context);
            articleTeasers = overview.getTeasers();
            breakingNews = overview.getBreakingNews();
            banklupeTargets = overview.getBanklupeTargets();
            mainOverview = result.getMainOverview();
            videoTeaserElements = result.getVideoTeaserElements();
            weatherEnabled = getWeatherDisplayStatus();
        }

        // Empty when there is no main overview, so getTwcTeasers and setTwcTeaserFallback can
        // check isEmpty without a null test.
        twcTeasers = mainOverview != null ? mainOverview.getExternalTeasers(1, TeaserType.TWC) : new ArrayList<>();
        this.context = context;
        resources = context.getResources();
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        adapter = new ItemRecyclerAdapter();

        // ads are blocked when the ads preference is switched off
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(FolApplication.getInstance());
        // The local preferences shadows the field; both read the default shared preferences. The
        // default of true means ads count as enabled until the preference is stored as false.
        adsBlocked = !preferences.getBoolean(context.getString(R.string.settings_ads_enabled_preference), true);
    }

    @SuppressWarnings("unchecked")
    public BaseOverviewItemBuilder setMainSectionEnd() {
        afterMainSection=true;
        return this;
    }

    /**
     * Final, so the first half is always appended before the second half, whatever a subclass
     * does.
     */
    public final BaseOverviewItemBuilder appendBodyTeasers() {
        appendBodyTeasersFirstHalf();
        appendBodyTeasersSecondHalf();
        return this;
    }

    @SuppressWarnings("unchecked")
    public BaseOverviewItemBuilder loadAd(int adPosition) {
        Advertisement advertisement = mobileContentAdObjectLoadMap.get(adPosition);
        if (advertisement != null) {
            advertisement.loadMe();
        }
        return this;
    }

    /**
     * Adds the current items to the adapter made in the constructor, which is also what getAdapter
     * returns.
     */
    public ItemRecyclerAdapter buildAdapter() {
        adapter.addItems(items);
        return adapter;
    }

    @SuppressWarnings("unchecked")
    public abstract BaseOverviewItemBuilder appendBodyTeasersFirstHalf();

    @SuppressWarnings("unchecked")
    public abstract BaseOverviewItemBuilder appendBodyTeasersSecondHalf();

    @SuppressWarnings("unchecked")
    public abstract BaseOverviewItemBuilder appendTopTeasers();

    @SuppressWarnings("unchecked")
    public abstract BaseOverviewItemBuilder appendRessortTeaser();

    @SuppressWarnings("unchecked")
    public abstract BaseOverviewItemBuilder appendFocusMagazineTeaser();

    @SuppressWarnings("unchecked")
    public abstract BaseOverviewItemBuilder appendAllExternalTeasers();

    @SuppressWarnings("unchecked")
    public abstract BaseOverviewItemBuilder appendHuffingtonPostTeaser();

    @SuppressWarnings("unchecked")
    public abstract BaseOverviewItemBuilder appendVideoBlock();

    @SuppressWarnings("unchecked")
    public abstract BaseOverviewItemBuilder appendBreakingNews();

    @SuppressWarnings("unchecked")
    public abstract BaseOverviewItemBuilder appendWeather();

    @SuppressWarnings("unchecked")
    public abstract BaseOverviewItemBuilder appendSportLiveTeaser();

    @SuppressWarnings("unchecked")
    public abstract BaseOverviewItemBuilder appendF100StockBannerIfNeeded(Ressorts ressorts);

    @SuppressWarnings("unchecked")
    public abstract BaseOverviewItemBuilder appendBanklupeTeaser();

    @SuppressWarnings("unchecked")
    public abstract BaseOverviewItemBuilder appendPolarTeaser(PolarAdConfig adConfig);

    @SuppressWarnings("unchecked")
    public abstract BaseOverviewItemBuilder appendUniversalAd(UniversalAdConfig config);

    @SuppressWarnings("unchecked")
    public abstract BaseOverviewItemBuilder appendNativeAd(UniversalAdConfig config);

    @SuppressWarnings("unchecked")
    public abstract BaseOverviewItemBuilder loadAllPolarTeasers();
    
    @NonNull
    public abstract RecyclerView.LayoutManager createLayoutManager();

    protected abstract RecyclerItem createWeatherTeaserItem();

    final boolean isWeatherEnabled() {
        return weatherEnabled;
    }

    List<BaseExternalTeaserElementJsonHelper> getTwcTeasers() {
        return twcTeasers;
    }

    /**
     * Returns null when weather is disabled, which covers both a missing overview and a ressort
     * overview.
     */
    RecyclerItem createWeatherItem() {
        return weatherEnabled ? (new WeatherView.Item()) : null;
    }

    RecyclerItem createWeatherSeparatorItem() {
        return weatherEnabled ? (new OverviewSeparatorView.LabelItem(context.getString(R.string.twc_weather_header_headline))) : null;
    }

    /**
     * The banner preference defaults to on, and the banner is only offered for Ressorts.NONE or
     * FINANZEN. For example, any other ressort gets null even with the preference on.
     */
    RecyclerItem createF100Banner(Ressorts ressort) {
        boolean f100BannerEnabled = preferences.getBoolean(resources.getString(R.string.f100_banner_preference), true);
        return (f100BannerEnabled && (ressort == Ressorts.NONE || ressort == Ressorts.FINANZEN)) ? (new F100StockTeaserView.Item()) : null;
    }

    RecyclerItem createSportLiveTeaserItem() {
        return features != null ? new SportLiveTeaserPager.Item(features) : null;
    }

    /**
     * The built banner URL only serves as a check here: without features, or when the URL builder
     * returns null, there is no item.
     */
    RecyclerItem createSportLiveTeaserCompositionItem() {
        if (features != null) {
            String bannerLink = new SportBannerUrlBuilder(features).buildUrl();
            if (bannerLink != null) {
                return new SportLiveTeaserPagerComposition.Item(features);
            }
        }
        return null;
    }

    /**
     * Returns null when there are no banklupe targets.
     */
    RecyclerItem createBanklupeItem() {
        return banklupeTargets.size() > 0 ? new BanklupeTeaser.Item(banklupeTargets) : null;
    }

    /**
     * Returns null when ads are blocked or the position is zero or less. Otherwise the item is
     * registered under its position. For example, position 3 stores the item at key 3, so
     * loadAd(3) later calls its loadMe.
     */
    UniversalAdView.Item createAdItem(UniversalAdConfig universalAdConfig) {
        UniversalAdView.Item item = null;
        if (!adsBlocked) {
            int adPos = universalAdConfig.getUniversalAdPosition().getAdPosition();
            if (adPos > 0) {
                item = new UniversalAdView.Item(universalAdConfig);
                mobileContentAdObjectLoadMap.put(adPos, item);
            }
        }
        return item;
    }

    /**
     * Returns an empty list when there is no main overview or no focus magazine teasers. Otherwise
     * a label item comes first, followed by one item per teaser, so 2 teasers give 3 items.
     */
    List<RecyclerItem> createFocusMagazineItems() {
        List<RecyclerItem> focusMagazineItems = new ArrayList<>();
        MainOverview mainOverview = getMainOverview();
        if (mainOverview != null) {
            List<BaseExternalTeaserElementJsonHelper> externalTeasers = mainOverview.getExternalTeasers(0, TeaserType.FOCUS_MAGAZIN);
            if (!externalTeasers.isEmpty()) {
                focusMagazineItems.add(new OverviewSeparatorView.LabelItem(context.getString(R.string.focus_magazine_header_headline)));
                for (BaseExternalTeaserElementJsonHelper teaser : externalTeasers) {
                    focusMagazineItems.add(new FocusMagazineTeaserView.Item(teaser));
                }
            }
        }

        return focusMagazineItems;
    }

    /**
     * Prefers the second TWC teaser, then the first, then null. For example, a list of 3 uses
     * index 1, a list of 1 uses index 0, and an empty list sets null as the fallback.
     */
    final void setTwcTeaserFallback(UniversalAdConfig universalAdConfig) {
        TeaserElement twcTeaserFallback = null;
        List<BaseExternalTeaserElementJsonHelper> externalTeasers = getTwcTeasers();
        if (!externalTeasers.isEmpty()) {
            if (externalTeasers.size() > 1) twcTeaserFallback = externalTeasers.get(1);
            else twcTeaserFallback = externalTeasers.get(0);
        }
        universalAdConfig.setCustomAdFallbackTeaserElement(twcTeaserFallback);
    }

    protected ItemRecyclerAdapter getAdapter() {
        return adapter;
    }

    protected MainOverview getMainOverview() {
        return mainOverview;
    }

    protected List<VideoTeaserElement> getVideoTeaserElements() {
        return videoTeaserElements;
    }

    /**
     * When the preference is on, the first article teaser is used, or a new
     * RandomArticleTeaserElementJsonHelper when there are none. Otherwise the loaded breaking news
     * is used, and the result is null when there is no breaking news.
     */
    protected BreakingNewsView.Item createBreakingNewsItem() {
        BreakingNewsView.Item breakingNewsItem = null;
        boolean fakeBreakingNews = preferences.getBoolean(resources.getString(R.string.display_fake_breaking_news), false);
        if (fakeBreakingNews) {
            breakingNewsItem = new BreakingNewsView.Item(articleTeasers.size() > 0 ? articleTeasers.get(0) : new RandomArticleTeaserElementJsonHelper());
        } else if (breakingNews != null) {
            breakingNewsItem = new BreakingNewsView.Item(breakingNews);
        }

        return breakingNewsItem;
    }

    private boolean isInstanceOfRessortOverview() {
        return instanceOfRessortOverview;
    }

    /**
     * Weather is shown only when the TWC overview integration is enabled in the configuration and
     * the overview is not a RessortOverview. It is only evaluated when an overview exists.
     */
    private boolean getWeatherDisplayStatus() {
        boolean twcIntegrationEnabled = Configuration.getInstance().getTwcIntegrationConfig().isTwcOverviewEnabled();
        boolean isMainOverview = !isInstanceOfRessortOverview();
        return twcIntegrationEnabled && isMainOverview;
    }
}
