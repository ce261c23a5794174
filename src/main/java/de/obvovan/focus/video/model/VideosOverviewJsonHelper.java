/*
 * Parses the video overview page from JSON into its breaking-news teaser, its video teasers and
 * its tracking data, and makes the result Parcelable. The breaking news and teasers are built once
 * in the JSON constructor and kept in fields, while tracking is built anew on each call. The
 * parcel constructor restores the two fields from the parcel instead of re-parsing, so
 * writeToParcel and that constructor must write and read in the same order.
 */
package de.obvovan.focus.video.model;

import android.os.Parcel;
import android.os.Parcelable;

import de.obvovan.focus.breaking_news.BreakingNewsShowable;
import de.obvovan.focus.teaser.model.TeaserElement;
import de.obvovan.focus.teaser.model.TeaserElementFactory;
import de.obvovan.focus.teaser.model.VideoTeaserElement;
import de.obvovan.focus.teaser.model.VideoTeaserElementJsonHelper;
import de.obvovan.focus.tracking.TrackingElement;
import de.obvovan.focus.util.JsonHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideosOverviewJsonHelper extends JsonHelper implements BreakingNewsShowable, VideosOverview {

    private TeaserElement breakingNews = null;
    private List<VideoTeaserElement> items = new ArrayList<>();

    private enum KEY implements JsonHelper.JSON_KEY_ENUM {
        ITEMS ("items"),
        BREAKING_NEWS ("eilmeldung"),
        TRACKING ("tracking");

        private final String value;

        private KEY(String value) {
            this.value = value;
        }

        @Override
        public String getValue() {
            return value;
        }
    }

    public VideosOverviewJsonHelper(JSONObject jsonObject) {
        super(jsonObject);
        breakingNews = createBreakingNews();
        items = fetchItems();
    }

    @Override
    public TeaserElement getBreakingNews() {
        return breakingNews;
    }
    @Override
    public TrackingElement getTrackingElement() {
        // Uses the tracking object when present, otherwise a TrackingElement created from null. In
        // both cases page level 1 and the source URLs are then set to the video section.
        JSONObject jsonObject = getJSONObject(KEY.TRACKING, null);

        TrackingElement trackingElement = null;
        if (null != jsonObject) {
            trackingElement = TrackingElement.create(jsonObject.toString());
        }else{
            trackingElement = TrackingElement.create(null);
        }

        trackingElement.setPageLevel1("videos");
        trackingElement.setSourceUrls("/videos");

        return trackingElement;
    }

    public List<VideoTeaserElement> getVideoTeaserElements() {
        return items;
    }


    private List<VideoTeaserElement> fetchItems() {
        List<VideoTeaserElement> list = new ArrayList<>();

        // A missing items key falls back to an empty array, giving an empty list. optJSONObject
        // yields null for entries that are not objects, and that null is passed to the helper
        // rather than skipped.
        JSONArray jsonArray = getJSONArray(KEY.ITEMS, new JSONArray());
        int length = jsonArray.length();
        for (int i = 0; i < length; i++) {
            list.add(new VideoTeaserElementJsonHelper(jsonArray.optJSONObject(i)));
        }

        return list;
    }

    private TeaserElement createBreakingNews() {
        TeaserElement breakingNews = null;
        JSONArray breakingNewsArray = getJSONArray(KEY.BREAKING_NEWS, null);
        // Only the first entry of the breaking-news array is used; a missing or empty array leaves
        // the value null.
        if (null != breakingNewsArray && breakingNewsArray.length() > 0) {
            breakingNews = TeaserElementFactory.create(breakingNewsArray.optJSONObject(0), null, null, -1);
        }
        return breakingNews;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is base state, then breaking news, then the teaser list; the parcel
        // constructor reads them in this same order.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.breakingNews, 0);
        dest.writeList(this.items);
    }

    protected VideosOverviewJsonHelper(Parcel in) {
        super(in);
        this.breakingNews = in.readParcelable(TeaserElement.class.getClassLoader());
        this.items = new ArrayList<>();
        in.readList(this.items, VideoTeaserElement.class.getClassLoader());
    }

    public static final Parcelable.Creator<VideosOverviewJsonHelper> CREATOR = new Parcelable.Creator<VideosOverviewJsonHelper>() {
        public VideosOverviewJsonHelper createFromParcel(Parcel source) {
            return new VideosOverviewJsonHelper(source);
        }

        public VideosOverviewJsonHelper[] newArray(int size) {
            return new VideosOverviewJsonHelper[size];
        }
    };

}
