/*
 * Presents a Polar NativeAd as an article teaser. Headline, text, publish date and destination
 * come straight from the ad, while the ad label and subhead are read from its custom fields once
 * at construction, and the image is a PolarImageElement over the same ad. Members with no ad
 * counterpart return fixed values such as id 0, no ressort and a fresh TrackingElement. Parcelling
 * writes the ad, label, subhead and image in that order, and the Parcel constructor reads them
 * back identically.
 */
package de.obvovan.focus.advertising.polar;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import de.obvovan.focus.image.ImageElement;
import de.obvovan.focus.resource.Ressorts;
import de.obvovan.focus.teaser.model.TeaserType;
import de.obvovan.focus.tracking.TrackingElement;
import de.obvovan.focus.util.IntentUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Properties;

import me.polar.mediavoice.NativeAd;

public class PolarTeaserElementImpl implements Parcelable, PolarTeaserElement {

    public static final Creator<PolarTeaserElementImpl> CREATOR = new Creator<PolarTeaserElementImpl>() {
        @Override
        public PolarTeaserElementImpl createFromParcel(Parcel source) {
            return new PolarTeaserElementImpl(source);
        }

        @Override
        public PolarTeaserElementImpl[] newArray(int size) {
            return new PolarTeaserElementImpl[size];
        }
    };

    private NativeAd nativeAd;
    private String adLabel;
    private String subhead;
    private ImageElement imageElement;

    public PolarTeaserElementImpl(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
        // The ad must be non-null because its custom fields are read at once; missing keys yield
        // the label Partnerangebot and an empty subhead.
        final Properties customFields = nativeAd.getCustomFields();
        this.adLabel = customFields.getProperty("ad-label", "Partnerangebot");
        this.subhead = customFields.getProperty("subhead", "");
        imageElement = new PolarImageElement(nativeAd);
    }

    protected PolarTeaserElementImpl(Parcel in) {
        this.nativeAd = (NativeAd) in.readSerializable();
        this.adLabel = in.readString();
        this.subhead = in.readString();
        // The ImageElement class loader lets the stored subclass, such as PolarImageElement, be
        // recreated.
        this.imageElement = (ImageElement) in.readParcelable(ImageElement.class.getClassLoader());
    }

    @Override
    public int getId() {
        return 0;
    }

    @Override
    public ImageElement getImage() {
        return imageElement;
    }

    @Override
    public String getImageFallbackUrl() {
        return null;
    }

    @Override
    public String getRessortName() {
        return null;
    }

    @Override
    public long getTimestamp() {
        final Date pubDate = nativeAd.getPubDate();
        // Returns epoch milliseconds, or 0 when the ad has no publication date.
        return pubDate != null ? pubDate.getTime() : 0;
    }

    @Override
    public String getFormattedTimestamp() {
        String result = null;
        final Date pubDate = nativeAd.getPubDate();
        if (pubDate != null) {
            // The pattern gives German-style day.month.year, hour:minute, and a new formatter is
            // created on each call; null is returned when the date is missing.
            final SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy, HH:mm", Locale.GERMANY);
            result = sdf.format(pubDate);
        }
        return result;
    }

    @Override
    public String getOverhead() {
        // The teaser overhead is filled from the subhead custom field.
        return subhead;
    }

    @Override
    public String getHeadline() {
        return nativeAd.getTitle();
    }

    @Override
    public String getText() {
        return nativeAd.getDescription();
    }

    @Override
    public TeaserType getTeaserType() {
        return TeaserType.ARTICLE;
    }

    @Override
    public Ressorts getRessort() {
        return Ressorts.NONE;
    }

    @Override
    public String getUrl() {
        final Uri destination = nativeAd.getDestination();
        return destination != null ? destination.toString() : null;
    }

    @Override
    public TrackingElement getTrackingElement() {
        return new TrackingElement();
    }

    @Override
    public boolean isBreakingNews() {
        return false;
    }

    @Override
    public Intent getIntent(final Context context) {
        Intent intent = null;
        final Uri destination = nativeAd.getDestination();
        // Opens the destination through the forced-browser intent from IntentUtils; returns null
        // when the ad has no destination, so callers must check.
        if (destination != null) {
            intent = IntentUtils.createForceBrowserIntent(context, destination);
        }
        return intent;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(nativeAd);
        dest.writeString(adLabel);
        dest.writeString(subhead);
        // The image is written with flags 0, regardless of the flags passed to this method.
        dest.writeParcelable(imageElement, 0);
    }

    @Override
    public String getAdLabel() {
        return adLabel;
    }

    @Override
    public NativeAd getNativeAd() {
        return nativeAd;
    }
}
