/*
 * Holds a button with its text, icon, colour and link target. Gson reads it from JSON, or code
 * builds it through the short or copying constructors. It reaches the rest of the app through the
 * Outboundable getters. The target type is kept as a raw string and is resolved to TargetTypes on
 * each call. The Parcel layout puts the base type string first, then the five button fields in
 * declaration order.
 */
package de.obvovan.focus.article.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import de.obvovan.focus.data.gson.FolJson;

/**
 * A button in an article or widget: its text, optional icon and colour, and where it leads.
 */
@FolJson
public class GenericButtonItem extends BaseArticleContentItem implements Outboundable {

    public static final Parcelable.Creator<GenericButtonItem> CREATOR = new Parcelable.Creator<GenericButtonItem>() {
        @Override
        public GenericButtonItem createFromParcel(Parcel source) {
            return new GenericButtonItem(source);
        }

        @Override
        public GenericButtonItem[] newArray(int size) {
            return new GenericButtonItem[size];
        }
    };

    @SerializedName("button_text")
    private String buttonText;

    @SerializedName("button_icon_url")
    private String buttonIconUrl;

    @SerializedName("button_color_hex")
    private String buttonColorHex;

    @SerializedName("target_type")
    private String targetTypeString;

    @SerializedName("target_url")
    private String targetUrl;

    public GenericButtonItem() {
    }

    /**
     * Leaves the icon url and target type null, and the base type string at its default.
     */
    public GenericButtonItem(String buttonText, String targetUrl, String buttonColorHex) {
        this.buttonText = buttonText;
        this.targetUrl = targetUrl;
        this.buttonColorHex = buttonColorHex;
    }

    /**
     * Copies every field of the given button.
     */
    public GenericButtonItem(GenericButtonItem other) {
        this.buttonText = other.buttonText;
        this.buttonIconUrl = other.buttonIconUrl;
        this.buttonColorHex = other.buttonColorHex;
        this.targetTypeString = other.targetTypeString;
        this.targetUrl = other.targetUrl;
    }

    /**
     * Reads the five fields in the same order writeToParcel writes them, after the base type
     * string.
     */
    protected GenericButtonItem(Parcel source) {
        super(source);
        buttonText = source.readString();
        buttonIconUrl = source.readString();
        buttonColorHex = source.readString();
        targetTypeString = source.readString();
        targetUrl = source.readString();
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getButtonIconUrl() {
        return buttonIconUrl;
    }

    public String getButtonColorHex() {
        return buttonColorHex;
    }

    @Override
    public TargetTypes getTargetType() {
        // Resolved on every call rather than cached, so the result follows whatever string the
        // JSON delivered.
        return TargetTypes.getByName(targetTypeString);
    }

    @Override
    public String getTargetUrl() {
        return targetUrl;
    }

    /**
     * The base type string goes first so the protected Parcel constructor can read it through
     * super.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(buttonText);
        dest.writeString(buttonIconUrl);
        dest.writeString(buttonColorHex);
        dest.writeString(targetTypeString);
        dest.writeString(targetUrl);
    }
}
