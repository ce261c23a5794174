/*
 * Wraps the JSON of the home overview page and builds model objects from its sections on demand.
 * Each getter reads one key through the inherited JsonHelper accessors and creates new elements,
 * so nothing is cached and repeated calls parse again. Teasers, breaking news and external teasers
 * are tagged with the page "home" and a section name for TeaserElementFactory. Banklupe targets
 * take their source URL from getTrackingElement, which always sets the source URL to "/home".
 * getSortedRessortTeaserBlocks orders the ressort blocks by the sidebar sort index and can merge
 * external teasers into blocks whose titles match.
 */
package de.obvovan.focus.overview.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.google.gson.Gson;

import de.obvovan.focus.article.model.AdSettingsElement;
import de.obvovan.focus.resource.AppModus;
import de.obvovan.focus.resource.Ressorts;
import de.obvovan.focus.resource.sidebar.SidebarItem;
import de.obvovan.focus.teaser.model.TeaserBlockElement;
import de.obvovan.focus.teaser.model.TeaserBlockElementJsonHelper;
import de.obvovan.focus.teaser.model.TeaserElement;
import de.obvovan.focus.teaser.model.TeaserElementFactory;
import de.obvovan.focus.teaser.model.TeaserType;
import de.obvovan.focus.teaser.model.external.BaseExternalTeaserElementJsonHelper;
import de.obvovan.focus.teaser.model.external.ExternalTeaserElement;
import de.obvovan.focus.tracking.TrackingElement;
import de.obvovan.focus.util.JsonHelper;
import de.obvovan.focus.util.Utils;
import de.obvovan.focus.util.tagmanager.Configuration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class OverviewJsonHelper extends JsonHelper implements MainOverview {

    public OverviewJsonHelper(JSONObject json) {
        super(json);
    }

    protected OverviewJsonHelper(Parcel in) {
        super(in);
    }

    @Override
    public AdSettingsElement getAdSettingsElement() {
        // A missing ad_settings object falls back to an empty one, so Gson parses "{}" and returns
        // an AdSettingsElement with default fields instead of null.
        return new Gson().fromJson(getJSONObject(KEY.AD_SETTINGS, new JSONObject()).toString(), AdSettingsElement.class);
    }

    @Override
    public List<OutboundingElement> getBanklupeTargets() {
        JSONArray jsonArray = getJSONArray(KEY.BANKLUPE_TARGETS, null);
        List<OutboundingElement> outboundingElements = new ArrayList<>();
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                // getTrackingElement is rebuilt on every iteration, and each target gets the
                // source URL that comes from "/home".
                OutboundingJsonHelper targetJsonHelper = new OutboundingJsonHelper(jsonArray.optJSONObject(i), getTrackingElement().getSourceAbsUrl());
                outboundingElements.add(targetJsonHelper);
            }
        }
        return outboundingElements;
    }

    @Override
    public TeaserElement getBreakingNews() {
        JSONArray jsonArray = getJSONArray(KEY.BREAKING_NEWS, null);
        // Only the first eilmeldung entry is used, and an absent or empty array gives null.
        // Whatever the factory returns for that entry is passed on without a null check.
        return jsonArray != null && jsonArray.length() > 0 ? TeaserElementFactory.create(jsonArray.optJSONObject(0), "home", "Eilmeldungsband", 0) : null;
    }

    @Override
    public <T extends BaseExternalTeaserElementJsonHelper> List<T> getExternalTeasers(int teaserNumber, TeaserType... teaserType) {
        List<T> teasers = new ArrayList<>();
        JSONObject externalTeasers = getJSONObject(KEY.EXTERNAL_TEASERS, null);
        if (externalTeasers != null) {
            for (TeaserType type : teaserType) {
                KEY externalTeaserKey = getExternalJsonKeyByTeaserType(type);
                if (externalTeaserKey != null) {
                    JSONArray jsonArray = externalTeasers.optJSONArray(externalTeaserKey.getValue());
                    List<T> teasersFromJsonArray = createExternalTeasersFromJsonArray(jsonArray, type, teaserNumber);
                    teasers.addAll(teasersFromJsonArray);
                }
            }
        }
        return teasers;
    }

    @Override
    public FeaturesElement getFeatures(Context context) {
        // When features is absent, the helper receives null; how that is handled depends on
        // FeaturesElementJsonHelper.
        return new FeaturesElementJsonHelper(getJSONObject(KEY.FEATURES, null), context);
    }

    @Override
    public List<TeaserBlockElement> getSortedRessortTeaserBlocks(Context context, boolean addExternalTeaser) {
        final Map<SidebarItem, Integer> sortIndexMap = Ressorts.getRessortSortIndexMap();

        List<TeaserBlockElement> sortedTeaserBlocks = getRessortTeaserBlocks();
        // Blocks are ordered by the sort index of the sidebar item named by their title. For
        // example, indices 3 and 1 give 3 - 1 = 2, so the left block goes after the right one. If
        // either title has no index, the comparator reports the pair as equal.
        Collections.sort(sortedTeaserBlocks, new Comparator<TeaserBlockElement>() {

            @Override
            public int compare(TeaserBlockElement lhs, TeaserBlockElement rhs) {
                Integer lhsPos = sortIndexMap.get(SidebarItem.getByName(lhs.getTitle()));
                Integer rhsPos = sortIndexMap.get(SidebarItem.getByName(rhs.getTitle()));
                return lhsPos != null && rhsPos != null ? lhsPos - rhsPos : 0;
            }
        });

        // Null blocks are stripped before their titles are read in the matching loop below.
        sortedTeaserBlocks.removeAll(Collections.singleton((TeaserBlockElement) null));

        if(addExternalTeaser) {
            // Fetches the three listed partner types, with position numbering starting at 4. Each
            // teaser is attached to the first block whose title equals the item name of the
            // sidebar item related to the teaser's section. A teaser with no section, no related
            // item or no matching block is dropped.
            List<BaseExternalTeaserElementJsonHelper> externalTeasers = this.getExternalTeasers(4 , TeaserType.FINANZEN100, TeaserType.NETMOMS, TeaserType.CHIP);
            for (ExternalTeaserElement externalTeaser : externalTeasers) {
                for (TeaserBlockElement teaserBlockElement : sortedTeaserBlocks) {
                    String title = teaserBlockElement.getTitle();
                    ExternalTeaserElement.Section section = externalTeaser.getSection();
                    String relatedItemName = (section != null && section.getRelatedSidebarItems() != null) ?
                            section.getRelatedSidebarItems().getItemName() : null;
                    if (title != null && title.equals(relatedItemName)) {
                        teaserBlockElement.upsertExternalTeaser(externalTeaser, 4);
                        // Stops after the first match, so each external teaser goes into at most
                        // one block.
                        break;
                    }
                }
            }
        }
        return sortedTeaserBlocks;
    }

    @Override
    public List<TeaserElement> getTeasers() {
        List<TeaserElement> teasers = new ArrayList<>();

        JSONArray jsonArray = getJSONArray(KEY.ITEMS, null);

        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                // The position passed is the raw JSON index, so entries the factory rejects leave
                // gaps in the numbering.
                TeaserElement teaser = TeaserElementFactory.create(jsonArray.optJSONObject(i), "home", "main", i);
                if (teaser != null) {
                    teasers.add(teaser);
                }
            }

            // A test teaser is inserted only in test mode or when logging is enabled.
            if (AppModus.isInTestMode() || Utils.isLoggingEnabled()) {
                int testTeaserPosition = Configuration.getInstance().getTestTeaserConfig().getTestTeaserPosition();

                // A configured position at or past the end resets to the top. For example, with 10
                // teasers, position 10 or 12 becomes 0, so the test teaser is never appended after
                // the last teaser.
                if (testTeaserPosition >= teasers.size()) {
                    testTeaserPosition = 0;
                }

                teasers.add(testTeaserPosition, TeaserElementFactory.createTestTeaser("home", "main", testTeaserPosition));
            }

        } else {
            Log.w(Utils.getLogTag(this, "getTeasers"), "There is no list of teasers (items)!");
        }

        return teasers;
    }

    @Override
    public TrackingElement getTrackingElement() {
        JSONObject jsonObject = getJSONObject(KEY.TRACKING, null);

        TrackingElement trackingElement;
        if (jsonObject != null) {
            trackingElement = TrackingElement.create(jsonObject.toString());
        } else {
            // Without a tracking object, a tracking element is still created from null, so callers
            // such as getBanklupeTargets always get an instance.
            trackingElement = TrackingElement.create(null);
        }

        // The source URL is always "/home", whatever the tracking JSON contains.
        trackingElement.setSourceUrls("/home");
        return trackingElement;
    }

    /**
     * Returns one block per ressorts entry in JSON order, unsorted. A non-object entry yields a
     * helper built around the null that optJSONObject returns.
     */
    public List<TeaserBlockElement> getRessortTeaserBlocks() {
        List<TeaserBlockElement> teaserBlocks = new ArrayList<>();

        JSONArray jsonArray = getJSONArray(KEY.RESSORTS, null);

        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                teaserBlocks.add(new TeaserBlockElementJsonHelper(jsonArray.optJSONObject(i), "home"));
            }
        } else {
            Log.w(Utils.getLogTag(this, "getRessortTeaserBlocks"), "There is no list of teasers (items)!");
        }
        return teaserBlocks;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The class has no state of its own, so writing the inherited JSON is enough for CREATOR
        // to rebuild it through the Parcel constructor.
        super.writeToParcel(dest, flags);
    }

    public static final Parcelable.Creator<OverviewJsonHelper> CREATOR = new Parcelable.Creator<OverviewJsonHelper>() {
        public OverviewJsonHelper createFromParcel(Parcel source) {
            return new OverviewJsonHelper(source);
        }

        public OverviewJsonHelper[] newArray(int size) {
            return new OverviewJsonHelper[size];
        }
    };

    /**
     * Maps an external teaser type to its key inside external_teasers. A non-external type, or an
     * external type with no case here, logs a warning and returns null, which getExternalTeasers
     * skips.
     */
    private static KEY getExternalJsonKeyByTeaserType(TeaserType teaserType) {
        KEY key = null;
        if (!teaserType.isExternalTeaser()) {
            Log.w(Utils.getLogTag(OverviewJsonHelper.class), "Only external teaser types are allowed!");
        } else {
            switch (teaserType) {
                case HUFFINGTON_POST:
                    key = KEY.HUFFINGTON_POST_TEASERS;
                    break;
                case NETMOMS:
                    key = KEY.NETMOMS_TEASERS;
                    break;
                case FINANZEN100:
                    key = KEY.FINANZEN100_TEASERS;
                    break;
                case CHIP:
                    key = KEY.CHIP_TEASERS;
                    break;
                case FOCUS_MAGAZIN:
                    key = KEY.FOCUSMAGAZIN_TEASERS;
                    break;
                case TWC:
                    key = KEY.TWC_TEASERS;
                    break;
                default:
                    Log.w(Utils.getLogTag(OverviewJsonHelper.class), "Unknown teaser type.");
            }
        }
        return key;
    }

    private <T extends BaseExternalTeaserElementJsonHelper> List<T> createExternalTeasersFromJsonArray(JSONArray jsonArray, TeaserType type, int teaserNumber) {
        List<T> teasers = new ArrayList<>();
        // Advances only for teasers that have a section, so positions stay consecutive among those
        // teasers.
        int increment = 0;

        if (jsonArray != null) {

            for (int i = 0; i < jsonArray.length(); i++) {
                String teaserSection;
                // Chooses the section label passed to the factory. Types not listed get an empty
                // label.
                switch (type) {
                    case HUFFINGTON_POST:
                        teaserSection = "main";
                        break;
                    case NETMOMS:
                        teaserSection = "Gesundheit";
                        break;
                    case FINANZEN100:
                        teaserSection = "Finanzen";
                        break;
                    case CHIP:
                        teaserSection = "Digital";
                        break;
                    case FOCUS_MAGAZIN:
                        teaserSection = "FOCUS Magazin";
                        break;
                    case TWC:
                        teaserSection = "Wetter";
                        break;
                    default:
                        teaserSection = "";
                }
                TeaserElement teaser = TeaserElementFactory.create(jsonArray.optJSONObject(i), "home", teaserSection, teaserNumber);
                // Entries that do not produce an ExternalTeaserElement, including null results,
                // are dropped.
                if (teaser instanceof ExternalTeaserElement) {
                    String teaserPosition;
                    ExternalTeaserElement.Section section = ((ExternalTeaserElement) teaser).getSection();
                    if (section != null) {
                        String key;
                        key = section.getKey();
                        // The tracking position is the section key, an underscore and a running
                        // number. For example, with teaserNumber 4 and key k, the first two
                        // teasers get k_4 and k_5. A teaser without a section gets an empty
                        // position.
                        teaserPosition = key + "_" + (teaserNumber + increment++);
                    } else {
                        teaserPosition = "";
                    }
                    teaser.getTrackingElement().setTeaserPosition(teaserPosition);
                    try {
                        teasers.add((T)teaser);
                    } catch (ClassCastException e) {
                        Log.w(Utils.getLogTag(this, "createExternalTeasersFromJsonArray"), "Unable to create external teaser", e);
                    }
                }
            }

        }
        return teasers;
    }

    /**
     * JSON property names read by this helper. The *_TEASERS keys are looked up inside the
     * external_teasers object, not at the top level.
     */
    private enum KEY implements JsonHelper.JSON_KEY_ENUM {

        BANKLUPE_TARGETS("banklupe"),
        ITEMS("items"),
        RESSORTS("ressorts"),
        FEATURES("features"),
        TRACKING("tracking"),
        AD_SETTINGS("ad_settings"),
        BREAKING_NEWS("eilmeldung"),
        EXTERNAL_TEASERS("external_teasers"),
        HUFFINGTON_POST_TEASERS("huffington_post_teasers"),
        NETMOMS_TEASERS("netmoms_teasers"),
        FINANZEN100_TEASERS("finanzen100_teasers"),
        CHIP_TEASERS("chip_teasers"),
        FOCUSMAGAZIN_TEASERS("focusmagazin_teasers"),
        TWC_TEASERS("twc_teasers");

        private final String value;

        private KEY(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
