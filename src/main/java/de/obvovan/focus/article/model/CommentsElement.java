/*
 * Holds an article's comment block: a list of single comments plus a text, a count and a URL, with
 * a nested type for each comment's headline, timestamp, text, author and type. Both classes are
 * Parcelable. The outer Parcel constructor fills the preset list in place with readTypedList, and
 * every constructor reads in the order its writeToParcel writes. Fields start as empty strings,
 * zero and an empty list.
 */
package de.obvovan.focus.article.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class CommentsElement implements Parcelable {

    public static final Creator<CommentsElement> CREATOR = new Creator<CommentsElement>() {
        @Override
        public CommentsElement createFromParcel(Parcel source) {
            return new CommentsElement(source);
        }

        @Override
        public CommentsElement[] newArray(int size) {
            return new CommentsElement[size];
        }
    };

    /**
     * Initialized here so that readTypedList in the Parcel constructor has a list to fill and
     * getContent returns an empty list, not null, for a default instance.
     */
    private List<SingleCommentElement> content = new ArrayList<>();

    private String text = "";

    /**
     * Carried through the Parcel but has no getter in this class.
     */
    private int count = 0;

    private String url = "";

    public CommentsElement() {
    }

    private CommentsElement(Parcel in) {
        // Comes first to match writeTypedList, which is the first write; it replaces the list's
        // contents with the parceled elements.
        in.readTypedList(content, SingleCommentElement.CREATOR);
        this.text = in.readString();
        this.count = in.readInt();
        this.url = in.readString();
    }

    public List<SingleCommentElement> getContent() {
        return content;
    }

    public String getText() {
        return text;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.content);
        dest.writeString(this.text);
        dest.writeInt(this.count);
        dest.writeString(this.url);
    }

    /**
     * Has no public constructor; the only constructor here reads from a Parcel.
     */
    public static class SingleCommentElement implements Parcelable {

        public static final Creator<SingleCommentElement> CREATOR = new Creator<SingleCommentElement>() {
            @Override
            public SingleCommentElement createFromParcel(Parcel source) {
                return new SingleCommentElement(source);
            }

            @Override
            public SingleCommentElement[] newArray(int size) {
                return new SingleCommentElement[size];
            }
        };

        private String headline = "";

        /**
         * Defaults to 0 when no timestamp is set.
         */
        private long timestamp = 0;

        private String text = "";

        private String authorName = "";

        /**
         * Parceled but not exposed by a getter.
         */
        private String type = "";

        private SingleCommentElement(Parcel in) {
            headline = in.readString();
            timestamp = in.readLong();
            text = in.readString();
            authorName = in.readString();
            type = in.readString();
        }

        public String getHeadline() {
            return headline;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public String getText() {
            return text;
        }

        public String getAuthorName() {
            return authorName;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(headline);
            dest.writeLong(timestamp);
            dest.writeString(text);
            dest.writeString(authorName);
            dest.writeString(type);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }
}
