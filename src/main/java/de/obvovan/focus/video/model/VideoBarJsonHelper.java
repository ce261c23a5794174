package de.obvovan.focus.video.model;

import android.util.Log;

import de.obvovan.focus.teaser.model.VideoTeaserElement;
import de.obvovan.focus.teaser.model.VideoTeaserElementJsonHelper;
import de.obvovan.focus.util.JsonHelper;
import de.obvovan.focus.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wraps one video bar JSON object. The title is resolved once in the constructor, while the teaser
 * list is parsed anew from the items array on every call.
 */
public class VideoBarJsonHelper extends JsonHelper {

    private String title;

    public VideoBarJsonHelper(JSONObject jsonObject) {
        super(jsonObject);
        // Prefers ressortTitle, falls back to title, and is null when neither is present.
        title = getString(KEY.RESSORT_TITLE, getString(KEY.TITLE, null));
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns a new list on each call, and a missing items array gives an empty list. An entry
     * that is not a JSON object is skipped with a warning, so items [obj, 5, obj] yields two
     * teasers.
     */
    public List<VideoTeaserElement> getVideoTeasers() {
        List<VideoTeaserElement> videoTeaserElements = new ArrayList<>();
        JSONArray itemsArray = getJSONArray(KEY.ITEMS, null);
        if (null != itemsArray) {
            for (int i = 0; i < itemsArray.length(); i++) {
                try {
                    videoTeaserElements.add(new VideoTeaserElementJsonHelper(itemsArray.getJSONObject(i)));
                } catch (JSONException e) {
                    Log.w(Utils.getLogTag(this, "getVideoTeaserElements"), "VideoTeaserElement not available for index " + i);
                }
            }
        } else {
            Log.w(Utils.getLogTag(this, "getVideoTeaserElements"), "There is no list of teasers (items)!");
        }
        return videoTeaserElements;
    }

    /**
     * JSON field names read by this helper.
     */
    private enum KEY implements JsonHelper.JSON_KEY_ENUM {
        RESSORT_TITLE ("ressortTitle"),
        TITLE ("title"),
        ITEMS ("items");

        private final String value;

        private KEY(String value) {
            this.value = value;
        }

        @Override
        public String getValue() {
            return value;
        }
    }
}
