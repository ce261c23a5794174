/*
 * Models a PDF teaser box in an article: headline, text, image, button text and colour, a target
 * type name and a target URL. Gson maps it from JSON keys, and it is passed between components as
 * a Parcelable. Fields marked FolJsonNonNull start with non-null defaults, either an empty string
 * or an empty ImageEntity. The Parcel constructor reads the superclass fields and then the seven
 * own fields in exactly the order writeToParcel writes them, so the two must stay in step.
 */
package de.obvovan.focus.article.pdf_box;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import de.obvovan.focus.R;
import de.obvovan.focus.article.model.BaseArticleContentItem;
import de.obvovan.focus.article.model.Outboundable;
import de.obvovan.focus.data.gson.FolJson;
import de.obvovan.focus.data.gson.FolJsonNonNull;
import de.obvovan.focus.image.ImageEntity;
import de.obvovan.focus.image.ImageUrlBuilder;
import de.obvovan.focus.util.StringUtils;

@FolJson
public class PdfBoxItem extends BaseArticleContentItem {

    public static final Parcelable.Creator<PdfBoxItem> CREATOR = new Parcelable.Creator<PdfBoxItem>() {

        @Override
        public PdfBoxItem createFromParcel(Parcel source) {
            return new PdfBoxItem(source);
        }

        @Override
        public PdfBoxItem[] newArray(int size) {
            return new PdfBoxItem[size];
        }
    };

    @SerializedName("headline")
    private String headline = null;
    @SerializedName("text")
    @FolJsonNonNull
    private String text = "";
    @SerializedName("target")
    @FolJsonNonNull
    private String targetString = "";
    @SerializedName("image")
    @FolJsonNonNull
    private ImageEntity imageEntity = ImageEntity.Companion.createEmpty();
    @SerializedName("button_text")
    @FolJsonNonNull
    private String buttonText = "";
    @SerializedName("button_color_hex")
    private String buttonColorHex = null;
    @SerializedName("target_url")
    private String targetUrl = null;

    /**
     * Gson can still call a private no-argument constructor reflectively, so the field defaults
     * above apply to deserialized objects.
     */
    private PdfBoxItem() {
    }

    private PdfBoxItem(Parcel source) {
        super(source);
        headline = source.readString();
        text = source.readString();
        targetString = source.readString();
        // The image is nested as a Parcelable and needs ImageEntity's class loader to be rebuilt.
        imageEntity = source.readParcelable(ImageEntity.class.getClassLoader());
        buttonText = source.readString();
        buttonColorHex = source.readString();
        targetUrl = source.readString();
    }

    public Outboundable.TargetTypes getTargetType() {
        return Outboundable.TargetTypes.getByName(targetString);
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getHeadline() {
        return headline;
    }

    public String getText() {
        return text;
    }

    public String getButtonColorHex() {
        return buttonColorHex;
    }

    public String getImageUrl() {
        // Builds the URL from the image entity in free-crop format, sized by the
        // image_ratio_article_teaser_m dimension resource, so the result depends on both that
        // resource and the entity.
        return ImageUrlBuilder.buildImageUrl(ImageEntity.ImageFormat.FREE_CROP,
                imageEntity, R.dimen.image_ratio_article_teaser_m);
    }

    public boolean isValid() {
        // The box counts as valid by its target URL alone; headline, text, image and button text
        // are not checked.
        return StringUtils.isFilled(targetUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(headline);
        dest.writeString(text);
        dest.writeString(targetString);
        // Written as a nested Parcelable in the same slot the constructor reads it from, between
        // targetString and buttonText.
        dest.writeParcelable(imageEntity, flags);
        dest.writeString(buttonText);
        dest.writeString(buttonColorHex);
        dest.writeString(targetUrl);
    }
}
