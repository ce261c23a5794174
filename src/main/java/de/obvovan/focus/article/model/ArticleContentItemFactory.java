/*
 * Turns a JSON array of article body parts into typed content items, one per element, by passing
 * each element's "type" string to ArticleContentType.getByKey and switching on the result. Each
 * kind goes to its own create method or constructor. The text-like kinds share
 * TextArticleContentItem, and the three embedded-post kinds share LazyLoadArticleItem. The result
 * list keeps input order and can hold null entries, either where a type falls to the default
 * branch or where the video JSON fails to parse.
 */
package de.obvovan.focus.article.model;

import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import de.obvovan.focus.article.chip_best_check.NorviNexWidgetContentItem;
import de.obvovan.focus.article.pdf_box.PdfBoxItem;
import de.obvovan.focus.image.ImageElement;
import de.obvovan.focus.teaser.model.GalleryTeaserElement;
import de.obvovan.focus.teaser.model.VideoTeaserElementJsonHelper;
import de.obvovan.focus.util.Utils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

class ArticleContentItemFactory {

    /**
     * The output has the same size and order as the input array, because every element adds
     * exactly one entry, which may be null.
     */
    static ArrayList<ArticleContentItem> createContentItems(JsonArray items) {
        ArrayList<ArticleContentItem> contentItems = new ArrayList<>();
        for (JsonElement item : items) {
            contentItems.add(createContentElement(item));
        }
        return contentItems;
    }

    /**
     * Private, so the class is used only through its static method.
     */
    private ArticleContentItemFactory() {

    }

    private static ArticleContentItem createContentElement(JsonElement jsonElement) {
        ArticleContentItem item;

        // Stays null when the element is not an object or has no type key; getByKey then decides
        // which type applies.
        String typeString = null;

        try {
            // The cast throws for a primitive or array element, and a missing key makes get return
            // null so that getAsString throws; both cases are swallowed here.
            JsonObject jsonObject = (JsonObject) jsonElement;
            typeString = jsonObject.get("type").getAsString();
        } catch (Exception ignored) {
            // never mind: type is null so skip or use default case.
        }
        ArticleContentType type = ArticleContentType.getByKey(typeString);

        try {
            switch (type) {

                case IMAGE:
                    item = ImageElement.create(jsonElement);
                    break;

                case VIDEO:
                    // Video parsing uses org.json, so the Gson tree is serialized back to a string
                    // and parsed again; a JSONException here leaves the item null.
                    item = new VideoTeaserElementJsonHelper(new JSONObject(jsonElement.toString()));
                    break;

                case GALLERY:
                    // Gallery items inside article bodies are built with both extra arguments
                    // null.
                    item = GalleryTeaserElement.create(jsonElement, null, null);
                    break;

                case CONCLUSION:
                    item = ConclusionItem.create(jsonElement);
                    break;

                case PDF_BOX:
                    item = PdfBoxItem.create(jsonElement);
                    break;

                case AD_BUTTON:
                    item = AdButtonItem.create(jsonElement);
                    break;

                case CHIP_BEST_CHECK:
                    item = NorviNexWidgetContentItem.create(jsonElement);
                    break;

                case PREFIX:
                case AUTHORS_EXTENDED:
                case CREDIT:
                case SUBHEADLINE:
                case PARAGRAPH:
                    item = TextArticleContentItem.create(jsonElement);
                    break;

                case TWITTER_TWEET:
                case INSTAGRAM_POST:
                case FACEBOOK_POST:
                    item = LazyLoadArticleItem.create(jsonElement);
                    break;

                case UNSUPPORTED:

                    item = new UnsupportedArticleContentItem();
                    break;

                // Reached for enum constants without a case above; it logs a warning and yields
                // null, so the caller receives a null entry in the list.
                default:
                    String tag = Utils.getLogTag(ArticleContentItemFactory.class);
                    Log.w(Utils.getLogTag(tag, "createContentElement"), "Unknown content type!");
                    item = null;
                    break;

            }
        } catch (JSONException e) {
            // Only the org.json parse can throw this; the element becomes null instead of aborting
            // the whole list.
            item = null;
        }

        return item;
    }

}
