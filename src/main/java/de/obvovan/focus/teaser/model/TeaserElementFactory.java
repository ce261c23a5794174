/*
 * Turns one teaser JSON object into the TeaserElement implementation named by its "type" string,
 * and computes the position label each teaser carries. A null object, a missing type or an unknown
 * type yields null. The latter two are logged only when logging is enabled, and callers such as
 * the block helper skip the nulls. createTestTeaser builds a configuration-driven test article
 * teaser using the same position scheme.
 */
package de.obvovan.focus.teaser.model;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import de.obvovan.focus.teaser.model.external.ChipTeaserElementJsonHelper;
import de.obvovan.focus.teaser.model.external.Finanzen100TeaserElementJsonHelper;
import de.obvovan.focus.teaser.model.external.FocusMagazinTeaserElementJsonHelper;
import de.obvovan.focus.teaser.model.external.HuffingtonPostTeaserElementJsonHelper;
import de.obvovan.focus.teaser.model.external.NetmomsTeaserElementJsonHelper;
import de.obvovan.focus.teaser.model.external.TwcTeaserElementJsonHelper;
import de.obvovan.focus.util.Utils;

import org.json.JSONObject;

public class TeaserElementFactory {

    public static TeaserElement create(JSONObject teaserJsonObject, String sourceUrl, String teaserSection, int teaserNumber) {
        TeaserElement teaserElement = null;

        if (teaserJsonObject != null) {
            // The null fallback makes an absent "type" key take the missing-property branch below.
            String teaserType = teaserJsonObject.optString("type", null);
            if (teaserType != null) {
                // The position is computed once, before the type check, and shared by every
                // branch.
                String teaserPosition = buildTeaserPosition(teaserSection, teaserNumber);
                // The first matching branch wins. The first six types are compared against
                // literals and the last three against TeaserType values.
                if ("articleteaser".equals(teaserType)) {
                    teaserElement = new ArticleTeaserElementJsonHelper(teaserJsonObject, sourceUrl, teaserPosition);
                } else if ("galleryteaser".equals(teaserType)) {
                    // The gallery model is built from a Gson tree rather than org.json, so the
                    // object is serialized to a string and parsed again for each gallery teaser.
                    JsonElement jsonElement = new Gson().fromJson(teaserJsonObject.toString(), JsonElement.class);
                    teaserElement = GalleryTeaserElement.create(jsonElement, sourceUrl, teaserPosition);
                } else if ("videoteaser".equals(teaserType)) {
                    teaserElement = new VideoTeaserElementJsonHelper(teaserJsonObject, sourceUrl, teaserPosition);
                } else if ("huffington_post_teaser".equals(teaserType)) {
                    teaserElement = new HuffingtonPostTeaserElementJsonHelper(teaserJsonObject, sourceUrl, teaserPosition);
                } else if ("netmoms_teaser".equals(teaserType)) {
                    teaserElement = new NetmomsTeaserElementJsonHelper(teaserJsonObject, sourceUrl, teaserPosition);
                } else if ("finanzen100_teaser".equals(teaserType)) {
                    teaserElement = new Finanzen100TeaserElementJsonHelper(teaserJsonObject, sourceUrl, teaserPosition);
                } else if (TeaserType.TWC.getValue().equals(teaserType)) {
                    teaserElement = new TwcTeaserElementJsonHelper(teaserJsonObject, sourceUrl, teaserPosition);
                } else if (TeaserType.FOCUS_MAGAZIN.getValue().equals(teaserType)) {
                    teaserElement = new FocusMagazinTeaserElementJsonHelper(teaserJsonObject, sourceUrl, teaserPosition);
                } else if (TeaserType.CHIP.getValue().equals(teaserType)) {
                    teaserElement = new ChipTeaserElementJsonHelper(teaserJsonObject, sourceUrl, teaserPosition);
                } else if (Utils.isLoggingEnabled()) {
                    Log.e(Utils.getLogTag(TeaserElementFactory.class, "create"), "Unknown teaser type :" + teaserType);
                }
            } else if (Utils.isLoggingEnabled()) {
                Log.e(Utils.getLogTag(TeaserElementFactory.class, "create"), "Missing json property \'type\'");
            }
        }

        return teaserElement;
    }

    public static TeaserElement createTestTeaser(String sourceUrl, String teaserSection, int teaserNumber) {
        String teaserPosition = buildTeaserPosition(teaserSection, teaserNumber);
        return new TestArticleTeaserElementJsonHelper(sourceUrl, teaserPosition);
    }

    /**
     * Builds a 1-based label from the section and the 0-based index. For example, section "News"
     * with number 0 gives "News_1". The result is null when the number is negative or the section
     * is null or empty.
     */
    private static String buildTeaserPosition(String teaserSection, int teaserNumber) {
        String teaserPosition = null;

        if (teaserNumber >= 0 && !TextUtils.isEmpty(teaserSection)) {
            teaserPosition = teaserSection + "_" + (teaserNumber + 1);
        }

        return teaserPosition;
    }
}
