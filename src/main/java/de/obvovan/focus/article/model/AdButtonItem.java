/*
 * Holds an advertising button's label, target type name and subtext on top of the
 * GenericButtonItem fields. It is filled by Gson from the JSON keys, by copying another button, or
 * from a Parcel. writeToParcel writes the superclass fields first and then text, targetString and
 * subtext. The Parcel constructor reads them back in that same order, so the two must change
 * together.
 */
package de.obvovan.focus.article.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import de.obvovan.focus.data.gson.FolJsonNonNull;

public class AdButtonItem extends GenericButtonItem {

    public static final Parcelable.Creator<AdButtonItem> CREATOR = new Parcelable.Creator<AdButtonItem>() {

        @Override
        public AdButtonItem createFromParcel(Parcel source) {
            return new AdButtonItem(source);
        }

        @Override
        public AdButtonItem[] newArray(int size) {
            return new AdButtonItem[size];
        }
    };

    @SerializedName("text")
    private String text = null;
    @SerializedName("target")
    @FolJsonNonNull
    private String targetString = "";

    @SerializedName("subtext")
    private String subtext;

    @Override
    public Outboundable.TargetTypes getTargetType() {
        return Outboundable.TargetTypes.getByName(targetString);
    }

    public String getText() {
        return text;
    }
    public String getSubtext() {
        return subtext;
    }

    public AdButtonItem() {
    }

    private AdButtonItem(Parcel source) {
        super(source);
        text = source.readString();
        targetString = source.readString();
        subtext = source.readString();
    }

    public AdButtonItem(String label, GenericButtonItem buttonItem) {
        super(buttonItem);
        // Stores the source button's target type by name so that getTargetType resolves the same
        // type again; subtext is not taken over and stays null.
        this.targetString = buttonItem.getTargetType().getName();
        this.text = label;
    }

    public AdButtonItem(String label, Outboundable.TargetTypes type, String target) {
        // The fixed colour string is passed to the superclass together with the label and target;
        // only the type name is stored here.
        super(label, target, "#ff9900");
        this.targetString = type.getName();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(text);
        dest.writeString(targetString);
        dest.writeString(subtext);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
