/*
 * Holds one saved article both as an ORMLite row and as a Parcelable, so the same object can be
 * stored in the database and passed between Android components. The persisted columns cover the
 * id, server timestamp, URL, headline, overhead, ressort and image data, while breakingNews
 * travels only through the parcel. The setters are package-private, so instances are filled after
 * the no-arg constructor by ORMLite or by code in this package. isValid then decides whether the
 * filled record is usable.
 */
package de.obvovan.focus.favorites.database;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;

import de.obvovan.focus.util.IntentUtils;
import de.obvovan.focus.resource.Ressorts;
import de.obvovan.focus.util.StringUtils;

public class Favorite implements Parcelable {
    /**
     * Intent extra key that IntentUtils builds from this class and the given name, for putting a
     * Favorite into an Intent.
     */
    public static final String EXTRA_FAVORITE = IntentUtils.getIntentExtraString(Favorite.class, "EXTRA_FAVORITE");

    /**
     * Primary key of the table. The nullable Long lets a row without an id exist, and both
     * getArticleId and isValid handle that case.
     */
    @DatabaseField(columnName = "ARTICLE_ID", id = true) private Long articleId;
    @DatabaseField(columnName = "SERVER_TIMESTAMP", index = true) private Long serverTimestampInSeconds;
    @DatabaseField(columnName = "URL") private String url;
    @DatabaseField(columnName = "HEADLINE", index = true) private String headline;
    @DatabaseField(columnName = "OVERHEAD", index = true) private String overhead;
    /**
     * Stored through RessortFieldDataPersister instead of ORMLite's default mapping for the
     * Ressorts type.
     */
    @DatabaseField(columnName = "RESSORT", persisterClass = RessortFieldDataPersister.class) private Ressorts ressort;
    @DatabaseField(columnName = "IMAGE_FILENAME") private String imageFilename;
    @DatabaseField(columnName = "IMAGE_URL") private String imageUrl;

    /**
     * This field has no DatabaseField annotation, so its value is lost on a database round trip
     * and survives only parceling.
     */
    private boolean breakingNews;

    // Used by ORMlite
    public Favorite() {}


    /**
     * Get the article_id of the favoured article.
     */
    public String getArticleId() {
        // A null id reads as "0", so callers always get a non-null string: null gives "0" and 42
        // gives "42".
        try {
            return null == articleId ? "0" : String.valueOf(articleId);
        } catch (Exception e) {
            return "0";
        }

    }

    void setArticleId(String articleId) {
        // Unparseable input such as "abc" is swallowed and the previous id stays, while "42"
        // stores 42.
        try {
            this.articleId = Long.valueOf(articleId);
        } catch (NumberFormatException ignore) {
        }
    }

    public boolean isBreakingNews() {
        return breakingNews;
    }

    public long getServerTimestampInSeconds() {
        // Unboxes with 0 for a missing timestamp, so callers never see a null Long.
        return null == serverTimestampInSeconds ? 0 : serverTimestampInSeconds;
    }

    void setServerTimestampInSeconds(long serverTimestampInSeconds) {
        this.serverTimestampInSeconds = serverTimestampInSeconds;
    }

    public String getUrl() {
        return url;
    }

    void setUrl(final String url) {
        this.url = url;
    }

    public String getHeadline() {
        return headline;
    }

    void setHeadline(String headline) {
        this.headline = headline;
    }

    public String getOverhead() {
        return overhead;
    }

    void setOverhead(String overhead) {
        this.overhead = overhead;
    }

    public Ressorts getRessort() {
        return ressort;
    }

    void setRessort(Ressorts ressort) {
        this.ressort = ressort;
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

    public boolean isValid() {
        // Requires a positive id (null or 0 fails), a non-null ressort, and
        // StringUtils.isNullOrEmpty(url, headline) to be false.
        return articleId != null && articleId > 0
                && ressort != null
                && !StringUtils.isNullOrEmpty(url, headline);
    }

    void setIsBreakingNews(boolean isBreakingNews) {
        breakingNews = isBreakingNews;
    }

    @Override public int describeContents() {
        return 0;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        // The field order and the one-byte presence flags for the two Longs must match the Parcel
        // constructor exactly. A 0 flag means null, and no long follows it.
        dest.writeByte(this.breakingNews ? (byte) 1 : (byte) 0);
        if (this.articleId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.articleId);
        }
        if (this.serverTimestampInSeconds == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.serverTimestampInSeconds);
        }
        dest.writeString(this.url);
        dest.writeString(this.headline);
        dest.writeString(this.overhead);
        dest.writeParcelable(this.ressort, flags);
        dest.writeString(this.imageFilename);
        dest.writeString(this.imageUrl);
    }

    protected Favorite(Parcel in) {
        this.breakingNews = in.readByte() != 0;
        // Reads the values back in the same order writeToParcel wrote them, turning a 0 presence
        // byte into null.
        if (in.readByte() == 0) {
            this.articleId = null;
        } else {
            this.articleId = in.readLong();
        }
        if (in.readByte() == 0) {
            this.serverTimestampInSeconds = null;
        } else {
            this.serverTimestampInSeconds = in.readLong();
        }
        this.url = in.readString();
        this.headline = in.readString();
        this.overhead = in.readString();
        // Ressorts' class loader lets the nested Parcelable be instantiated.
        this.ressort = in.readParcelable(Ressorts.class.getClassLoader());
        this.imageFilename = in.readString();
        this.imageUrl = in.readString();
    }

    public static final Parcelable.Creator<Favorite> CREATOR = new Parcelable.Creator<Favorite>() {
        @Override public Favorite createFromParcel(Parcel source) { return new Favorite(source); }
        @Override public Favorite[] newArray(int size) { return new Favorite[size]; }
    };
}
