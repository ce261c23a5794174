/*
 * Holds a news push's article data and its history flags. NewsNotificationFactory fills it through
 * the package-private setters; only published and read have public setters. The same object
 * travels inside an intent to NewsNotificationDelegationActivity, so writeToParcel and the Parcel
 * constructor must keep one field order. Only an object that passes isValid gets a tap intent in
 * NewsPushNotificationBuilderExtender.
 */
package de.obvovan.focus.push.news.notification;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import de.obvovan.focus.domain.model.VideoType;
import de.obvovan.focus.favorites.database.RessortFieldDataPersister;
import de.obvovan.focus.resource.Ressorts;

/**
 * A received news push: the article it announces and its state in the push history (published =
 * already listed in My News, read = opened). Stored by ORMLite with the article id as primary key
 * (table "newsnotification", see NewsNotificationDatabaseHelper) and passed on as a Parcelable.
 */
@DatabaseTable
public class NewsNotification implements Parcelable {

    /**
     * The id is a Long, so an unset id is null. isValid and the parcel's flag byte both depend on
     * that.
     */
    @DatabaseField(id = true) private Long articleId;
    @DatabaseField private String overhead;
    @DatabaseField private String headline;
    @DatabaseField private String url;
    /**
     * The ressort is stored through RessortFieldDataPersister rather than the library's default
     * enum handling.
     */
    @DatabaseField(persisterClass = RessortFieldDataPersister.class) private Ressorts ressort;
    @DatabaseField private String rubrik;
    @DatabaseField private String imageFilename;
    @DatabaseField private String imageUrl;
    /**
     * The booleans default to false, so a fresh push is neither published nor read.
     */
    @DatabaseField private boolean breakingNews;
    @DatabaseField private boolean published;
    @DatabaseField private boolean read;
    /**
     * This holds seconds: the factory stores server_timestamp, or the current millis divided by
     * 1000.
     */
    @DatabaseField private long serverTimestamp;

    /**
     * Not a database column; it only survives parceling.
     */
    private VideoType videoType;

    // Used by ORMlite
    public NewsNotification() {}

    /**
     * The article id as text, "0" when it is not set.
     */
    public String getArticleId() {
        return articleId == null ? "0" : String.valueOf(articleId);
    }

    /**
     * Null or non-numeric input leaves the id unset.
     */
    void setArticleId(String articleId) {
        try {
            // Long.valueOf throws NumberFormatException for null, "", "12a" and numbers beyond the
            // long range, so all of them clear the id. "-5" parses, but isValid rejects it.
            this.articleId = Long.valueOf(articleId);
        } catch (NumberFormatException ignore) {
            this.articleId = null;
        }
    }

    public String getOverhead() {
        return overhead;
    }

    void setOverhead(String overhead) {
        this.overhead = overhead;
    }

    public String getHeadline() {
        return headline;
    }

    void setHeadline(String headline) {
        this.headline = headline;
    }

    public String getUrl() {
        return url;
    }

    void setUrl(String url) {
        this.url = url;
    }

    public Ressorts getRessort() {
        return ressort;
    }

    void setRessort(Ressorts ressort) {
        this.ressort = ressort;
    }

    public String getRubrik() {
        return rubrik;
    }

    void setRubrik(String rubrik) {
        this.rubrik = rubrik;
    }

    public String getImageFilename() {
        return imageFilename;
    }

    void setImageFilename(String imageFilename) {
        this.imageFilename = imageFilename;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public boolean isBreakingNews() {
        return breakingNews;
    }

    void setBreakingNews(boolean breakingNews) {
        this.breakingNews = breakingNews;
    }

    public boolean isPublished() {
        return published;
    }

    public void setPublished(boolean published) {
        this.published = published;
    }

    public boolean getRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public long getServerTimestampInSeconds() {
        return serverTimestamp;
    }

    void setServerTimestampInSeconds(long serverTimestampInSeconds) {
        this.serverTimestamp = serverTimestampInSeconds;
    }

    public VideoType getVideoType() {
        return videoType;
    }

    void setVideoType(VideoType videoType) {
        this.videoType = videoType;
    }

    /**
     * Valid only with a positive id, a ressort, and both url and headline present.
     */
    public boolean isValid() {
        // For example, "0" sets the id to 0, and the object is invalid even with a url and a
        // headline.
        return articleId != null && articleId > 0
                && ressort != null
                && !TextUtils.isEmpty(url) && !TextUtils.isEmpty(headline);
    }

    @Override
    public int describeContents() {
        // The parcel holds no file descriptors.
        return 0;
    }

    /**
     * Field order must match the Parcel constructor. The nullable id is written as a flag byte,
     * followed by the value only when the flag is 1.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (articleId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(articleId);
        }
        dest.writeString(overhead);
        dest.writeString(headline);
        dest.writeString(url);
        // Enums travel as their name, and null stays a null string. The constructor turns the name
        // back with valueOf.
        dest.writeString(ressort == null ? null : ressort.name());
        dest.writeString(rubrik);
        dest.writeString(imageFilename);
        dest.writeString(imageUrl);
        // Booleans go as single bytes, read back as true for any non-zero byte.
        dest.writeByte(breakingNews ? (byte) 1 : (byte) 0);
        dest.writeByte(published ? (byte) 1 : (byte) 0);
        dest.writeByte(read ? (byte) 1 : (byte) 0);
        dest.writeLong(serverTimestamp);
        // videoType is not a column, so a notification loaded from the database parcels null here.
        dest.writeString(videoType == null ? null : videoType.name());
    }

    protected NewsNotification(Parcel in) {
        // The flag byte comes first. A 0 leaves the id null without reading a long.
        articleId = in.readByte() == 0 ? null : in.readLong();
        overhead = in.readString();
        headline = in.readString();
        url = in.readString();
        String ressortName = in.readString();
        // valueOf throws IllegalArgumentException for a name that is no longer a constant of the
        // enum.
        ressort = ressortName == null ? null : Ressorts.valueOf(ressortName);
        rubrik = in.readString();
        imageFilename = in.readString();
        imageUrl = in.readString();
        breakingNews = in.readByte() != 0;
        published = in.readByte() != 0;
        read = in.readByte() != 0;
        serverTimestamp = in.readLong();
        String videoTypeName = in.readString();
        videoType = videoTypeName == null ? null : VideoType.valueOf(videoTypeName);
    }

    /**
     * Parcelable requires CREATOR; getParcelableExtra rebuilds the object through it.
     */
    public static final Creator<NewsNotification> CREATOR = new Creator<NewsNotification>() {
        @Override
        public NewsNotification createFromParcel(Parcel source) {
            return new NewsNotification(source);
        }

        @Override
        public NewsNotification[] newArray(int size) {
            return new NewsNotification[size];
        }
    };
}
