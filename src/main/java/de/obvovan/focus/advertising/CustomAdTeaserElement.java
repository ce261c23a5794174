/*
 * Presents the globally configured custom ad as a teaser element, so it can fill teaser layouts.
 * The public constructor copies overhead, headline, target URL and image details from the custom
 * ad config. The parcel constructor and writeToParcel restore and save the same four fields in
 * matching order. Other teaser values, such as id, timestamp, text and ressort name, are fixed
 * defaults, and opening the teaser builds a browser-forcing intent for the stored URL.
 */
package de.obvovan.focus.advertising;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import de.obvovan.focus.article.model.ArticleContentType;
import de.obvovan.focus.image.ImageElement;
import de.obvovan.focus.resource.Ressorts;
import de.obvovan.focus.teaser.model.TeaserElement;
import de.obvovan.focus.teaser.model.TeaserType;
import de.obvovan.focus.tracking.TrackingElement;
import de.obvovan.focus.util.IntentUtils;
import de.obvovan.focus.util.tagmanager.Configuration;
import de.obvovan.focus.util.tagmanager.CustomAdConfig;

public class CustomAdTeaserElement implements TeaserElement {

    /**
     * Rebuilds instances through the protected parcel constructor, as Android's Parcelable
     * mechanism requires.
     */
    public static final Parcelable.Creator<CustomAdTeaserElement> CREATOR = new Parcelable.Creator<CustomAdTeaserElement>() {

        public CustomAdTeaserElement createFromParcel(Parcel source) {
            return new CustomAdTeaserElement(source);
        }

        public CustomAdTeaserElement[] newArray(int size) {
            return new CustomAdTeaserElement[size];
        }

    };
    private String overhead = "";
    private String headline = "";
    /**
     * Created here and filled by the public constructor; the parcel constructor replaces it with
     * the element read back.
     */
    private ImageElement imageElement = new ImageElement();
    private String url = "";

    public CustomAdTeaserElement() {
        CustomAdConfig customAdConfig = Configuration.getInstance().getCustomAdConfig();

        overhead = customAdConfig.getOverhead();
        headline = customAdConfig.getHeadline();

        String imageUrl = customAdConfig.getImageUrl();
        String imageFilename = customAdConfig.getImageFilename();
        url = customAdConfig.getUrl();

        // Fills the image with the configured file name and URL and tags it with the image content
        // type key.
        imageElement
                .setFilename(imageFilename)
                .setType(ArticleContentType.IMAGE.getKey())
                .setUrl(imageUrl);
    }

    /**
     * Reads in the same order writeToParcel writes: overhead, headline, url, then the image;
     * changing one side requires the same change on the other.
     */
    protected CustomAdTeaserElement(Parcel in) {
        overhead = in.readString();
        headline = in.readString();
        url = in.readString();
        // The ImageElement class loader is passed so the nested parcelable can be instantiated.
        imageElement = in.readParcelable(ImageElement.class.getClassLoader());
    }

    @Override
    public String getFormattedTimestamp() {
        return null;
    }

    @Override
    public String getHeadline() {
        return headline;
    }

    @Override
    public int getId() {
        // A constant id of 0, so every custom ad teaser reports the same id.
        return 0;
    }

    @Override
    public ImageElement getImage() {
        return imageElement;
    }

    @Override
    public String getImageFallbackUrl() {
        // The fallback is the image's own URL, so no separate fallback is configured.
        return imageElement.getUrl();
    }

    @Override
    public Intent getIntent(Context context) {
        // A new intent is built on each call from the stored URL.
        return IntentUtils.createForceBrowserIntent(context, Uri.parse(url));
    }

    @Override
    public String getOverhead() {
        return overhead;
    }

    @Override
    public Ressorts getRessort() {
        return Ressorts.NONE;
    }

    @Override
    public String getRessortName() {
        return null;
    }

    @Override
    public TeaserType getTeaserType() {
        return TeaserType.CUSTOM_AD_TEASER;
    }

    @Override
    public String getText() {
        return null;
    }

    @Override
    public long getTimestamp() {
        return 0;
    }

    @Override
    public TrackingElement getTrackingElement() {
        // A new, empty tracking element on each call; nothing set here identifies this ad.
        return new TrackingElement();
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public boolean isBreakingNews() {
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the reads in the parcel constructor.
        dest.writeString(overhead);
        dest.writeString(headline);
        dest.writeString(url);
        dest.writeParcelable(imageElement, flags);
    }

}
