/*
 * Parses the per-ressort video overview: a breaking-news teaser and a set of video bars, one per
 * known ressort, sorted into the app's ressort order. Only the breaking news is parsed in the
 * constructor and parcelled. The bars are re-parsed from the items array each time
 * getSortedVideoBarHelpers is called. Tracking takes no data from the JSON and is always set to
 * the video section.
 */
package de.obvovan.focus.video.model;

import android.os.Parcel;
import android.os.Parcelable;

import de.obvovan.focus.breaking_news.BreakingNewsShowable;
import de.obvovan.focus.resource.Ressorts;
import de.obvovan.focus.resource.sidebar.SidebarItem;
import de.obvovan.focus.teaser.model.TeaserElement;
import de.obvovan.focus.teaser.model.TeaserElementFactory;
import de.obvovan.focus.tracking.TrackingElement;
import de.obvovan.focus.util.JsonHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideosRessortOverviewJsonHelper extends JsonHelper implements BreakingNewsShowable, VideosRessortOverview {

    private TeaserElement breakingNews = null;

    private enum KEY implements JsonHelper.JSON_KEY_ENUM {
        ITEMS ("items"),
        BREAKING_NEWS ("eilmeldung");

        private final String value;

        private KEY(String value) {
            this.value = value;
        }

        @Override
        public String getValue() {
            return value;
        }
    }

    public VideosRessortOverviewJsonHelper(JSONObject jsonObject) {
        super(jsonObject);
        breakingNews = createBreakingNews();
    }

    @Override
    public TeaserElement getBreakingNews() {
        return breakingNews;
    }

    public List<VideoBarJsonHelper> getSortedVideoBarHelpers() {
        // Bars arrive already limited to known ressorts and are ordered by the sort index of the
        // SidebarItem matching each title. Example: indices 2 and 5 give 2 - 5 = -3, so the first
        // bar sorts before the second. If either title has no index, the pair compares as equal.
        final Map<SidebarItem, Integer> sortIndexMap = Ressorts.getRessortSortIndexMap();
        List<VideoBarJsonHelper> videoBarJsonHelpers = getUnsortedVideoBarHelpers();

        Collections.sort(videoBarJsonHelpers, new Comparator<VideoBarJsonHelper>() {
            @Override
            public int compare(VideoBarJsonHelper lhs, VideoBarJsonHelper rhs) {
                Integer lhsPos = sortIndexMap.get(SidebarItem.getByName(lhs.getTitle()));
                Integer rhsPos = sortIndexMap.get(SidebarItem.getByName(rhs.getTitle()));

                int compare = 0;
                if (lhsPos != null && rhsPos != null) {
                    compare = lhsPos - rhsPos;
                }

                return compare;
            }
        });

        return videoBarJsonHelpers;
    }

    @Override
    public TrackingElement getTrackingElement() {
        // Unlike the general overview, no tracking JSON is read; only page level 1 and the source
        // URLs are set.
        TrackingElement trackingElement = TrackingElement.create(null);

        trackingElement.setPageLevel1("videos");
        trackingElement.setSourceUrls("/videos");

        return trackingElement;
    }

    private TeaserElement createBreakingNews() {
        TeaserElement breakingNews = null;
        // Only the first breaking-news entry is used; a missing or empty array gives null.
        JSONArray breakingNewsArray = getJSONArray(KEY.BREAKING_NEWS, null);
        if (null != breakingNewsArray && breakingNewsArray.length() > 0) {
            breakingNews = TeaserElementFactory.create(breakingNewsArray.optJSONObject(0), null, null, -1);
        }
        return breakingNews;
    }

    private List<VideoBarJsonHelper> getUnsortedVideoBarHelpers() {
        List<VideoBarJsonHelper> videoBarJsonHelpers = new ArrayList<>();
        // A missing items array gives an empty list. Non-object entries are skipped, and a bar is
        // kept only if its title maps to a ressort other than Ressorts.NONE.
        JSONArray jsonArray = getJSONArray(KEY.ITEMS, null);
        if (null != jsonArray) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                if (null != jsonObject) {
                    VideoBarJsonHelper videoBarJsonHelper = new VideoBarJsonHelper(jsonObject);
                    Ressorts ressorts = Ressorts.getByRessortName(videoBarJsonHelper.getTitle());
                    if (ressorts != Ressorts.NONE) {
                        videoBarJsonHelpers.add(videoBarJsonHelper);
                    }
                }
            }
        }
        return videoBarJsonHelpers;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only base state and breaking news are written, not the bars. The parcel constructor
        // reads these two in the same order.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.breakingNews, 0);
    }

    protected VideosRessortOverviewJsonHelper(Parcel in) {
        super(in);
        this.breakingNews = in.readParcelable(TeaserElement.class.getClassLoader());
    }

    public static final Parcelable.Creator<VideosRessortOverviewJsonHelper> CREATOR = new Parcelable.Creator<VideosRessortOverviewJsonHelper>() {
        public VideosRessortOverviewJsonHelper createFromParcel(Parcel source) {
            return new VideosRessortOverviewJsonHelper(source);
        }

        public VideosRessortOverviewJsonHelper[] newArray(int size) {
            return new VideosRessortOverviewJsonHelper[size];
        }
    };

}
