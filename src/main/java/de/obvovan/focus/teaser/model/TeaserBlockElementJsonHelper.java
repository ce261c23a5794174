/*
 * Parses a teaser block's JSON into a title and a list of teaser elements, and lets callers put
 * one external teaser into that list. The constructor reads the title first and then builds the
 * list through TeaserElementFactory. The title is passed to the factory as the section name, so
 * each teaser gets a position label such as "News_1". getTeasers hands out the field itself, so a
 * later upsertExternalTeaser changes the list that callers already hold.
 */
package de.obvovan.focus.teaser.model;

import android.util.Log;

import de.obvovan.focus.teaser.model.external.ExternalTeaserElement;
import de.obvovan.focus.util.JsonHelper;
import de.obvovan.focus.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TeaserBlockElementJsonHelper extends JsonHelper implements TeaserBlockElement {

    // CHECKSTYLE.OFF: VisibilityModifier|JavadocVariable
    private enum KEY implements JSON_KEY_ENUM {
        TITLE("title"),
        URL("url"),
        ITEMS("items")
        ;

        private final String value;

        KEY(String value) {
            this.value = value;
        }

        @Override
        public String getValue() {
            return value;
        }
    }
    // CHECKSTYLE.ON

    //------------------------------------------------------------------------------------------------------------------
    // Properties
    //------------------------------------------------------------------------------------------------------------------
    private String title;

    private List<TeaserElement> teaserElements;

    //------------------------------------------------------------------------------------------------------------------
    // Constructors
    //------------------------------------------------------------------------------------------------------------------
    public TeaserBlockElementJsonHelper(JSONObject jsonObject, String sourceUrl) {
        super(jsonObject);
        // The title has to be set before the list is built because it becomes each teaser's
        // section. With the empty default, the factory gives every teaser a null position.
        title = getString(KEY.TITLE, "");
        teaserElements = createTeaserElementList(sourceUrl);
    }

    private List<TeaserElement> createTeaserElementList(String sourceUrl) {
        TeaserElement teaserElement;
        // A missing "items" array leaves an empty list and a warning, so getTeasers never returns
        // null.
        JSONArray itemsJsonArray = getJSONArray(KEY.ITEMS, null);
        List<TeaserElement> teaserElements;

        if (itemsJsonArray != null) {
            int numberOfTeasers = itemsJsonArray.length();
            // The capacity is only a hint. Entries for which the factory returns null are dropped,
            // so the list can be shorter than the array.
            teaserElements = new ArrayList<>(numberOfTeasers);
            for (int index = 0; index < numberOfTeasers; ++index) {
                // The array index is passed as the teaser number, so skipped entries leave gaps in
                // the labels. For example, if item 1 fails, the kept ones are "News_1" and
                // "News_3". optJSONObject yields null for non-object entries, and the factory
                // returns null for those.
                teaserElement = TeaserElementFactory.create(itemsJsonArray.optJSONObject(index), sourceUrl, title, index);
                if (teaserElement != null) {
                    teaserElements.add(teaserElement);
                }
            }
        } else {
            teaserElements = new ArrayList<>();
            Log.w(Utils.getLogTag(this, "createTeaserElementList"), "There is no list of teasers (items)!");
        }

        return teaserElements;
    }

    //------------------------------------------------------------------------------------------------------------------
    // Interface implementation
    //------------------------------------------------------------------------------------------------------------------
    //
    // From TeaserBlockElement
    //
    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public List<TeaserElement> getTeasers() {
        return teaserElements;
    }

    @Override
    public void upsertExternalTeaser(ExternalTeaserElement externalTeaserElement, int maxNumberOfTeaser) {
        // The teaser is appended while the list is below the maximum; otherwise it replaces the
        // last entry. With a maximum of 5 and 5 teasers, index 4 is overwritten. An empty list
        // with a maximum of 0 or less would call set(-1) and throw IndexOutOfBoundsException.
        int teaserCounter = teaserElements.size();

        if (teaserCounter < maxNumberOfTeaser) {
            teaserElements.add(externalTeaserElement);
        } else {
            teaserElements.set(teaserCounter - 1, externalTeaserElement);
        }
    }
}
