/*
 * A text block of article content, read from JSON and passed as a Parcelable on top of the fields
 * of BaseArticleContentItem. The Parcel constructor calls super first and writeToParcel writes the
 * base fields first, so the text always follows the base data in the parcel.
 */
package de.obvovan.focus.article.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Spanned;

import com.google.gson.annotations.SerializedName;

import de.obvovan.focus.data.gson.FolJson;
import de.obvovan.focus.data.gson.FolJsonNonNull;
import de.obvovan.focus.tracking.Trackable;
import de.obvovan.focus.util.StringUtils;

@FolJson
public class TextArticleContentItem extends BaseArticleContentItem implements Parcelable {

    /**
     * Public and preset to an empty string, so subclasses can assign it directly, and a null from
     * JSON is turned back into an empty string.
     */
    @SerializedName("text")
    @FolJsonNonNull
    public String text = "";

    public TextArticleContentItem() {
    }

    protected TextArticleContentItem(Parcel in) {
        super(in);
        text = in.readString();
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(text);
    }

    public static final Creator<TextArticleContentItem> CREATOR = new Creator<TextArticleContentItem>() {
        @Override
        public TextArticleContentItem createFromParcel(Parcel in) {
            return new TextArticleContentItem(in);
        }

        @Override
        public TextArticleContentItem[] newArray(int size) {
            return new TextArticleContentItem[size];
        }
    };

    /**
     * Builds a Spanned with clickable URLs from the raw text through StringUtils, handing the
     * Trackable on to it.
     */
    public Spanned getText(Context context, Trackable trackable) {
        return StringUtils.createClickableUrlSpanned(context, text, trackable);
    }
}
