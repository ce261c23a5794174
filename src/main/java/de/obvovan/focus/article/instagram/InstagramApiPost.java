/*
 * Models one Instagram post as decoded from a JSON API reply, using the SerializedName keys for
 * link, created_time and type. It can also travel through a Parcel, where nested captions, users,
 * likes, comments and images are written as child Parcelables. The nested Request class fetches a
 * post from a URL through GsonRequest and hands the decoded object to the given listener or error
 * listener. Raw strings are kept as they arrive, and the getters turn them into a number of
 * seconds, a MediaTypes value or a relative-time label when they are read.
 */
package de.obvovan.focus.article.instagram;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.format.DateUtils;

import com.android.volley.Response;
import com.google.gson.annotations.SerializedName;

import de.obvovan.focus.util.net.GsonRequest;

import java.util.concurrent.TimeUnit;

public class InstagramApiPost implements Parcelable {
    private InstagramLikesElement likes;
    private InstagramCommentsElement comments;
    @SerializedName("link")
    private String link = "";
    @SerializedName("created_time")
    private String createdTime = "";
    @SerializedName("type")
    private String typeString = "image";
    private InstagramApiCaptionElement caption;
    private InstagramApiUserElement user;
    private InstagramApiImagesElement images;

    public InstagramLikesElement getLikes() {
        return likes;
    }

    public InstagramCommentsElement getComments() {
        return comments;
    }

    public String getLink() {
        return link;
    }

    /**
     * Returns the creation time as Unix seconds. A non-numeric string gives -1, and so does null,
     * because Long.parseLong throws NumberFormatException for null too; for example "120" gives
     * 120.
     */
    public long getCreatedTime() {
        long createdTimeSeconds = -1;

        try {
            createdTimeSeconds = Long.parseLong(createdTime);
        } catch (NumberFormatException ex) {
            createdTimeSeconds = -1;
        }

        return createdTimeSeconds;
    }

    public MediaTypes getType() {
        return MediaTypes.getByString(typeString);
    }

    public InstagramApiCaptionElement getCaption() {
        return caption;
    }

    public InstagramApiUserElement getUser() {
        return user;
    }

    /**
     * Unlike likes, comments, caption and user, a missing images element is replaced by an empty
     * one instead of null.
     */
    public InstagramApiImagesElement getImages() {
        return images != null ? images : new InstagramApiImagesElement();
    }

    /**
     * Converts seconds to milliseconds before DateUtils builds a relative label, for example 120
     * seconds becomes 120000 ms. The label is prefixed with a bullet and a space.
     */
    public String getTimestamp() {
        CharSequence createdAgo = DateUtils.getRelativeTimeSpanString(TimeUnit.SECONDS.toMillis(getCreatedTime()));
        return String.format("\u2022 %s", createdAgo);
    }

    public enum MediaTypes {
        IMAGE,
        VIDEO,
        UNDEFINED;

        /**
         * Matching is exact and case-sensitive: "image" gives IMAGE and "video" gives VIDEO, while
         * null, "Image" or any other text gives UNDEFINED.
         */
        public static MediaTypes getByString(String typeStr) {
            MediaTypes result = UNDEFINED;

            if (typeStr != null) {
                if (typeStr.equals("image")) {
                    result = IMAGE;
                } else if (typeStr.equals("video")) {
                    result = VIDEO;
                }
            }

            return result;
        }
    }

    public static final Creator<InstagramApiPost> CREATOR = new Creator<InstagramApiPost>() {
        @Override
        public InstagramApiPost createFromParcel(Parcel source) {
            return new InstagramApiPost(source);
        }

        @Override
        public InstagramApiPost[] newArray(int size) {
            return new InstagramApiPost[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is link, time, type, caption, user, likes, comments, images; the Parcel
        // constructor below reads in exactly this order.
        dest.writeString(this.link);
        dest.writeString(this.createdTime);
        dest.writeString(this.typeString);
        dest.writeParcelable(this.caption, 0);
        dest.writeParcelable(this.user, 0);
        dest.writeParcelable(this.likes, 0);
        dest.writeParcelable(this.comments, 0);
        dest.writeParcelable(this.images, 0);
    }

    public InstagramApiPost() {
    }

    protected InstagramApiPost(Parcel in) {
        this.link = in.readString();
        this.createdTime = in.readString();
        this.typeString = in.readString();
        this.caption = in.readParcelable(InstagramApiCaptionElement.class.getClassLoader());
        this.user = in.readParcelable(InstagramApiUserElement.class.getClassLoader());
        this.likes = in.readParcelable(InstagramLikesElement.class.getClassLoader());
        this.comments = in.readParcelable(InstagramCommentsElement.class.getClassLoader());
        this.images = in.readParcelable(InstagramApiImagesElement.class.getClassLoader());
    }

    /**
     * Binds GsonRequest to InstagramApiPost so the reply body is decoded into this class.
     */
    public static class Request extends GsonRequest<InstagramApiPost> {
        public Request(String url, Response.Listener<InstagramApiPost> listener, Response.ErrorListener errorListener) {
            super(url, InstagramApiPost.class, listener, errorListener);
        }
    }
}
