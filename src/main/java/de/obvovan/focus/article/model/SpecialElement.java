/*
 * Describes a special section attached to an article: type, id, title, URL and header image, plus
 * an external partner with text, URL and image. Gson fills it from the SerializedName keys, and
 * Parcelable carries it between components with the two images nested as parcelables. Display
 * decisions go through getSpecialType, which resolves the raw type string, and
 * isDefaultDisplayable, which also requires a title and a valid header image.
 */
package de.obvovan.focus.article.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Spanned;

import com.google.gson.annotations.SerializedName;

import de.obvovan.focus.image.ImageElement;
import de.obvovan.focus.resource.SpecialType;
import de.obvovan.focus.util.StringUtils;

public class SpecialElement implements Parcelable {

    public static final Creator<SpecialElement> CREATOR = new Creator<SpecialElement>() {
        @Override
        public SpecialElement createFromParcel(Parcel source) {
            return new SpecialElement(source);
        }

        @Override
        public SpecialElement[] newArray(int size) {
            return new SpecialElement[size];
        }
    };

    @SerializedName("type")
    private String type = "";

    @SerializedName("id")
    private String id = "";

    @SerializedName("specialTitle")
    private String specialTitle = "";

    @SerializedName("specialUrl")
    private String specialUrl = "";

    @SerializedName("specialHeaderImage")
    private ImageElement specialHeaderImageElement = new ImageElement();

    @SerializedName("externalPartnerText")
    private String externalPartnerText = "";

    @SerializedName("externalPartnerUrl")
    private String externalPartnerUrl = "";

    @SerializedName("externalPartnerImage")
    private ImageElement externalPartnerImageElement = new ImageElement();

    public SpecialElement() {
    }

    protected SpecialElement(Parcel in) {
        this.type = in.readString();
        this.id = in.readString();
        this.specialTitle = in.readString();
        this.specialUrl = in.readString();
        // Nested image parcelables need ImageElement's class loader to be recreated, and these
        // reads must follow the writeParcelable order below.
        this.specialHeaderImageElement = in.readParcelable(ImageElement.class.getClassLoader());
        this.externalPartnerText = in.readString();
        this.externalPartnerUrl = in.readString();
        this.externalPartnerImageElement = in.readParcelable(ImageElement.class.getClassLoader());
    }

    public ImageElement getSpecialHeaderImageElement() {
        return specialHeaderImageElement;
    }

    public ImageElement getExternalPartnerImageElement() {
        return externalPartnerImageElement;
    }

    public String getSpecialTitle() {
        return specialTitle;
    }

    public String getSpecialUrl() {
        return specialUrl;
    }

    /**
     * Builds a Spanned with clickable URLs from the partner text; because it needs a Context, it
     * is computed on each call rather than stored.
     */
    public Spanned getExternalPartnerText(Context context) {
        return StringUtils.createClickableUrlSpanned(context, externalPartnerText, null);
    }

    public String getExternalPartnerUrl() {
        return externalPartnerUrl;
    }

    public SpecialType getSpecialType() {
        // NONE is passed to getByValue as the fallback for the raw type string.
        return SpecialType.getByValue(type, SpecialType.NONE);
    }

    public boolean isDefaultDisplayable() {
        // True only for a DEFAULT special that has a non-empty title and a header image that
        // reports itself valid.
        return getSpecialType() == SpecialType.DEFAULT && !StringUtils.isNullOrEmpty(specialTitle) && specialHeaderImageElement.isValid();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        dest.writeString(this.id);
        dest.writeString(this.specialTitle);
        dest.writeString(this.specialUrl);
        dest.writeParcelable(this.specialHeaderImageElement, 0);
        dest.writeString(this.externalPartnerText);
        dest.writeString(this.externalPartnerUrl);
        dest.writeParcelable(this.externalPartnerImageElement, 0);
    }
}
