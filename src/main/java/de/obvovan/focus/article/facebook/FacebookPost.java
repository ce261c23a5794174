/*
 * Gson model of a Facebook post, also parcelable so it can be passed between Android components. A
 * non-empty error field marks the response invalid; Request fetches the post at a URL,
 * deserializes it and delivers it to the given listeners. The nested author, image and format
 * objects are their own parcelable types.
 */
package de.obvovan.focus.article.facebook;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.android.volley.Response;
import com.google.gson.annotations.SerializedName;

import de.obvovan.focus.util.net.GsonRequest;

import java.util.Arrays;

public class FacebookPost implements Parcelable {
    /**
     * Set only when the endpoint reports an error; any non-empty value makes isValid false.
     */
    @SerializedName("error")
    private String errorMessage;
    @SerializedName("id")
    private String postId;
    @SerializedName("created_time")
    private String createdTime;
    @SerializedName("updated_time")
    private String updatedTime;
    @SerializedName("from")
    private FacebookPostFromUser fromUser;
    @SerializedName("images")
    private FacebookPostImageElement[] images;
    @SerializedName("formats")
    private FacebookPostFormatElement[] formats;
    @SerializedName("picture")
    private String pictureUrl;
    @SerializedName("source")
    private String sourcePictureUrl;
    @SerializedName("link")
    private String link;
    /**
     * The JSON name field is read as the post's text, which the presenter prefers over message.
     */
    @SerializedName("name")
    private String text;
    @SerializedName("message")
    private String message;

    public FacebookPost() {
    }

    public String getPostId() {
        return postId;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public String getUpdatedTime() {
        return updatedTime;
    }

    public FacebookPostFromUser getFromUser() {
        return fromUser;
    }

    public FacebookPostImageElement[] getImages() {
        return images;
    }

    public FacebookPostFormatElement[] getFormats() {
        return formats;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public String getSourcePictureUrl() {
        return sourcePictureUrl;
    }

    public String getText() {
        return text;
    }

    public String getMessage() {
        return message;
    }

    /**
     * True whenever no error was reported, even if every other field is null.
     */
    public boolean isValid() {
        return TextUtils.isEmpty(errorMessage);
    }

    /**
     * Deserializes the response body into a FacebookPost; the presenter calls start() on it to
     * send it.
     */
    static class Request extends GsonRequest<FacebookPost> {

        public Request(String url, Response.Listener<FacebookPost> listener, Response.ErrorListener errorListener) {
            super(url, FacebookPost.class, listener, errorListener);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order must match the Parcel constructor exactly, because the parcel carries no field
     * names; errorMessage is written last.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.postId);
        dest.writeString(this.createdTime);
        dest.writeString(this.updatedTime);
        dest.writeParcelable(this.fromUser, 0);
        dest.writeParcelableArray(this.images, 0);
        dest.writeParcelableArray(this.formats, 0);
        dest.writeString(this.pictureUrl);
        dest.writeString(this.sourcePictureUrl);
        dest.writeString(this.link);
        dest.writeString(this.text);
        dest.writeString(this.message);
        dest.writeString(this.errorMessage);
    }

    /**
     * Reads fields in writeToParcel order; a null array stays null.
     */
    protected FacebookPost(Parcel in) {
        this.postId = in.readString();
        this.createdTime = in.readString();
        this.updatedTime = in.readString();
        this.fromUser = in.readParcelable(FacebookPostFromUser.class.getClassLoader());
        // readParcelableArray returns a Parcelable[], so the elements are copied into typed arrays
        Parcelable[] parcelableImages = in.readParcelableArray(FacebookPostImageElement.class.getClassLoader());
        this.images = parcelableImages != null
                ? Arrays.copyOf(parcelableImages, parcelableImages.length, FacebookPostImageElement[].class) : null;
        Parcelable[] parcelableFormats = in.readParcelableArray(FacebookPostFormatElement.class.getClassLoader());
        this.formats = parcelableFormats != null
                ? Arrays.copyOf(parcelableFormats, parcelableFormats.length, FacebookPostFormatElement[].class) : null;
        this.pictureUrl = in.readString();
        this.sourcePictureUrl = in.readString();
        this.link = in.readString();
        this.text = in.readString();
        this.message = in.readString();
        this.errorMessage = in.readString();
    }

    /**
     * Used by Android to rebuild posts and arrays of posts from a Parcel.
     */
    public static final Creator<FacebookPost> CREATOR = new Creator<FacebookPost>() {
        public FacebookPost createFromParcel(Parcel source) {
            return new FacebookPost(source);
        }

        public FacebookPost[] newArray(int size) {
            return new FacebookPost[size];
        }
    };
}
