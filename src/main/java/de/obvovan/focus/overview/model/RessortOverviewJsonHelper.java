/*
 * Wraps the JSON of a single ressort overview page, following the same getter-per-key pattern as
 * the home helper. Teasers are tagged with the page level from the tracking data, lower-cased with
 * the German locale as the page name and unchanged as the section. When the JSON has no tracking
 * object, the page level and source URL are derived from the lower-cased title instead. Unlike the
 * home helper, it reads no external teasers, ressort blocks or test teaser.
 */
package de.obvovan.focus.overview.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.google.gson.Gson;

import de.obvovan.focus.article.model.AdSettingsElement;
import de.obvovan.focus.teaser.model.TeaserElement;
import de.obvovan.focus.teaser.model.TeaserElementFactory;
import de.obvovan.focus.tracking.TrackingElement;
import de.obvovan.focus.util.JsonHelper;
import de.obvovan.focus.util.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class RessortOverviewJsonHelper extends JsonHelper implements RessortOverview {

    public RessortOverviewJsonHelper(JSONObject json) {
        super(json);
    }

    protected RessortOverviewJsonHelper(Parcel in) {
        super(in);
    }

    @Override
    public AdSettingsElement getAdSettingsElement() {
        // A missing ad_settings object falls back to an empty one, so a default AdSettingsElement
        // is returned rather than null.
        return new Gson().fromJson(getJSONObject(KEY.AD_SETTINGS, new JSONObject()).toString(), AdSettingsElement.class);
    }

    @Override
    public List<OutboundingElement> getBanklupeTargets() {
        JSONArray jsonArray = getJSONArray(KEY.BANKLUPE_TARGETS, null);
        List<OutboundingElement> outboundingElements = new ArrayList<>();
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                // Every target gets the same source URL, built from "/" plus the page level in
                // getTrackingElement.
                OutboundingJsonHelper targetJsonHelper = new OutboundingJsonHelper(jsonArray.optJSONObject(i), getTrackingElement().getSourceAbsUrl());
                outboundingElements.add(targetJsonHelper);
            }
        }
        return outboundingElements;
    }

    @Override
    public TeaserElement getBreakingNews() {
        TeaserElement element = null;
        JSONArray jsonArray = getJSONArray(KEY.BREAKING_NEWS, null);
        if (jsonArray != null && jsonArray.length() > 0) {
            // The lower-cased title is used as the page name; a missing title passes null as the
            // page.
            String lowerTitle = getTitle() != null ? getTitle().toLowerCase(Locale.GERMANY) : null;
            element = TeaserElementFactory.create(jsonArray.optJSONObject(0), lowerTitle, "Eilmeldungsband", 0);
        }

        return element;
    }

    @Override
    public FeaturesElement getFeatures(Context context) {
        return new FeaturesElementJsonHelper(getJSONObject(KEY.FEATURES, null), context);
    }

    @Override
    public List<TeaserElement> getTeasers() {
        List<TeaserElement> teasers = new ArrayList<>();

        JSONArray jsonArray = getJSONArray(KEY.ITEMS, null);

        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                // Tracking is rebuilt for each item. For example, page level "Politik" gives the
                // page "politik" and the section "Politik". The position is the raw JSON index, so
                // rejected entries leave gaps.
                String pageLevel1 = getTrackingElement().getPageLevel1();
                TeaserElement teaser = TeaserElementFactory.create(jsonArray.optJSONObject(i), pageLevel1.toLowerCase(Locale.GERMANY), pageLevel1, i);
                if (teaser != null) {
                    teasers.add(teaser);
                }
            }
        } else {
            Log.w(Utils.getLogTag(this, "getTeasers"), "There is no list of teasers (items)!");
        }

        return teasers;
    }

    public String getTitle() {
        return getString(KEY.TITLE, null);
    }

    @Override
    public TrackingElement getTrackingElement() {
        JSONObject jsonObject = getJSONObject(KEY.TRACKING, null);

        TrackingElement trackingElement;
        if (jsonObject != null) {
            trackingElement = TrackingElement.create(jsonObject.toString());
            // With tracking JSON, the source URL is "/" plus the page level it carries.
            trackingElement.setSourceUrls("/" + trackingElement.getPageLevel1());
        } else {
            trackingElement = TrackingElement.create(null);
            String title = getTitle();
            // Without tracking JSON, the title supplies the page level. For example, "Sport" gives
            // page level "sport" and source URL "/sport", while a null title gives "" and "/".
            String pageLevel = title != null ? title.toLowerCase(Locale.GERMANY) : "";
            trackingElement.setPageLevel1(pageLevel);
            trackingElement.setSourceUrls("/" + pageLevel);
        }

        return trackingElement;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the inherited JSON is written, which is all the Parcel constructor reads back.
        super.writeToParcel(dest, flags);
    }

    public static final Parcelable.Creator<RessortOverviewJsonHelper> CREATOR = new Parcelable.Creator<RessortOverviewJsonHelper>() {
        public RessortOverviewJsonHelper createFromParcel(Parcel source) {
            return new RessortOverviewJsonHelper(source);
        }

        public RessortOverviewJsonHelper[] newArray(int size) {
            return new RessortOverviewJsonHelper[size];
        }
    };

    /**
     * JSON property names read by this helper. TITLE feeds both breaking news and the fallback
     * tracking data.
     */
    private enum KEY implements JsonHelper.JSON_KEY_ENUM {

        BANKLUPE_TARGETS("banklupe"),
        TITLE("title"),
        ITEMS("items"),
        FEATURES("features"),
        TRACKING("tracking"),
        AD_SETTINGS("ad_settings"),
        BREAKING_NEWS("eilmeldung");

        private final String value;

        private KEY(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

}
