/*
 * Adapts a Polar NativeAd into an ImageElement whose image is a square thumbnail sized by screen
 * density, with the thumbnail URL fetched from the ad once and cached. Parcelling writes the
 * parent state first and then the serialized NativeAd, and the Parcel constructor reads them back
 * in that same order.
 */
package de.obvovan.focus.advertising.polar;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.DisplayMetrics;

import de.obvovan.focus.article.model.ArticleContentType;
import de.obvovan.focus.image.ImageElement;
import de.obvovan.focus.tracking.TrackingElement;
import de.obvovan.focus.util.Utils;

import me.polar.mediavoice.NativeAd;

public class PolarImageElement extends ImageElement {

    public static final Parcelable.Creator<PolarImageElement> CREATOR = new Parcelable.Creator<PolarImageElement>() {
        @Override
        public PolarImageElement createFromParcel(Parcel source) {
            return new PolarImageElement(source);
        }

        @Override
        public PolarImageElement[] newArray(int size) {
            return new PolarImageElement[size];
        }
    };

    private final NativeAd nativeAd;
    /**
     * Lazily built cache; being transient, it is not parcelled, so a restored element rebuilds it
     * on its first getUrl call.
     */
    private transient Uri thumbnailImageUri;

    public PolarImageElement(final NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    public PolarImageElement(Parcel in) {
        super(in);
        nativeAd = (NativeAd) in.readSerializable();
    }

    @Override
    public Intent createFullscreenIntent(Context context) {
        // Ad thumbnails offer no fullscreen view, so callers receive null.
        return null;
    }

    @Override
    public ArticleContentType getArticleContentType() {
        return ArticleContentType.IMAGE;
    }

    @Override
    public int getHeight() {
        return determineEdgeLength();
    }

    @Override
    public TrackingElement getTrackingElement() {
        return new TrackingElement();
    }

    @Override
    public String getUrl(final Context context, ImageUsage imageUsage, ImageFormat imageFormat, int ratioResId) {
        // The arguments are ignored: the first call decides the URI and later calls return the
        // cached one. Without a NativeAd the URI is parsed from an empty string.
        if (thumbnailImageUri == null) {
            final int edgeLength = determineEdgeLength();
            thumbnailImageUri = nativeAd != null ? nativeAd.getThumbnailImageUri(edgeLength, edgeLength) : Uri.parse("");
        }
        return thumbnailImageUri.toString();
    }

    @Override
    public int getWidth() {
        return determineEdgeLength();
    }

    /**
     * Maps density to a square edge length. A high-density screen gives 140, so width, height and
     * the thumbnail request all use 140x140; densities other than low, medium and high fall back
     * to 160.
     */
    private int determineEdgeLength() {
        int result;
        switch (Utils.getDensityDpi()) {
            case DisplayMetrics.DENSITY_MEDIUM:
                result = 80;
                break;
            case DisplayMetrics.DENSITY_HIGH:
                result = 140;
                break;
            case DisplayMetrics.DENSITY_LOW:
                result = 60;
                break;
            default:
                result = 160;
                break;
        }
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeSerializable(nativeAd);
    }
}
