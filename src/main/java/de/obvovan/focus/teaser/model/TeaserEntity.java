/*
 * The base teaser model, filled from feed JSON by Gson or restored from a Parcel. After either
 * path, postDeserialize restores two things: a missing tracking block gets an empty one, and the
 * ressort enum is derived from the ressort name. Subclasses append their own fields after the base
 * fields in the Parcel and may override getTeaserType and createIntent. getIntent always goes
 * through createIntent, so a subclass that overrides createIntent changes the screen its teaser
 * opens.
 */
package de.obvovan.focus.teaser.model;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import de.obvovan.focus.data.gson.FolJson;
import de.obvovan.focus.data.gson.FolJsonPostDeserialize;
import de.obvovan.focus.image.ImageEntity;
import de.obvovan.focus.resource.Ressorts;
import de.obvovan.focus.teaser.TeaserIntent;
import de.obvovan.focus.tracking.Trackable;
import de.obvovan.focus.tracking.TrackingEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * A teaser of the overview and section feeds: what the lists, widgets and cards show of an
 * article, and the intent that opens it. The feed's "type" decides the subclass
 * (TeaserEntityReadOnlyRuntimeTypeAdapterFactory) and the teaser type.
 */
@FolJson
public class TeaserEntity implements Parcelable, Trackable {

    @SerializedName("type")
    protected String typeString = TeaserType.ARTICLE.getValue();

    @SerializedName("id")
    protected String id;

    @SerializedName("url")
    protected String url;

    @SerializedName("headline")
    protected String headline;

    @SerializedName("overhead")
    protected String overhead;

    @SerializedName("text")
    protected String text;

    @SerializedName("image")
    protected ImageEntity image;

    @SerializedName("timestamp")
    protected long timestamp;

    @SerializedName("ressort")
    protected String ressortName;

    /**
     * The default list is replaced by whatever Gson reads; a Parcel restores it with
     * createStringArrayList.
     */
    @SerializedName("ressortList")
    protected List<String> ressortList = new ArrayList<>();

    /**
     * These three flags are Boolean objects, so a flag missing from the feed stays null. Only
     * hasLiveFlag turns null into false; hasVideo and isRenderedByCTF hand null on to their
     * callers.
     */
    @SerializedName("hasLiveFlag")
    protected Boolean liveFlag;

    @SerializedName("hasVideo")
    protected Boolean video;

    @SerializedName("isRenderedByCTF")
    protected Boolean renderedByCTF;

    @SerializedName("outputChannel")
    protected String outputChannel;

    /**
     * A mark such as "Anzeige" on teasers that are no plain articles.
     */
    @SerializedName("label")
    protected String label;

    /**
     * Gson replaces this default, and can set it to null; postDeserialize puts an empty entity
     * back in that case.
     */
    @SerializedName("tracking")
    protected TrackingEntity trackingEntity = new TrackingEntity();

    /**
     * The field is transient, so neither Gson nor the Parcel carries it; it is rebuilt from
     * ressortName in postDeserialize and otherwise stays NONE.
     */
    protected transient Ressorts ressortEnum = Ressorts.NONE;

    public TeaserEntity() {
    }

    protected TeaserEntity(Parcel in) {
        // Every field is read in exactly the order writeToParcel writes it; if one side changes
        // without the other, each later field is read wrongly.
        typeString = in.readString();
        id = in.readString();
        url = in.readString();
        headline = in.readString();
        overhead = in.readString();
        text = in.readString();
        image = in.readParcelable(ImageEntity.class.getClassLoader());
        timestamp = in.readLong();
        ressortName = in.readString();
        ressortList = in.createStringArrayList();
        // readValue keeps a null Boolean as null, where a primitive read would turn it into false.
        liveFlag = (Boolean) in.readValue(Boolean.class.getClassLoader());
        video = (Boolean) in.readValue(Boolean.class.getClassLoader());
        renderedByCTF = (Boolean) in.readValue(Boolean.class.getClassLoader());
        outputChannel = in.readString();
        label = in.readString();
        trackingEntity = in.readParcelable(TrackingEntity.class.getClassLoader());
        // The parcel constructor calls postDeserialize too, because the transient ressort enum is
        // not written to the Parcel.
        postDeserialize();
    }

    /**
     * Runs after Gson has filled the fields: a missing tracking block gets an empty one, and the
     * ressort name is looked up once.
     */
    @FolJsonPostDeserialize
    public void postDeserialize() {
        if (trackingEntity == null) {
            trackingEntity = new TrackingEntity();
        }
        // When the name is missing, the enum keeps its default NONE rather than being looked up.
        if (ressortName != null) {
            ressortEnum = Ressorts.getByRessortName(ressortName);
        }
    }

    /**
     * Tracking of the feed the teaser was shown in: its source URL and the position, named after
     * the section and counted from 0 ("Main_2" is the third teaser of the top news).
     */
    public void addTrackingData(String sourceRelUrl, String trackingName, int index) {
        // This writes into the entity's tracking block, which postDeserialize has made sure is not
        // null.
        trackingEntity.setSourceUrls(sourceRelUrl);
        trackingEntity.setTeaserPosition(trackingName + "_" + index);
    }

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getHeadline() {
        return headline;
    }

    public String getOverhead() {
        return overhead;
    }

    public String getText() {
        return text;
    }

    public ImageEntity getImage() {
        return image;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getTypeString() {
        return typeString;
    }

    public TeaserType getTeaserType() {
        // getTeaserType maps the raw string to a type, and an unknown or null string falls back to
        // ARTICLE.
        return TeaserType.createFromString(typeString);
    }

    public Ressorts getRessort() {
        return ressortEnum;
    }

    public String getRessortName() {
        return ressortName;
    }

    public List<String> getRessortList() {
        return ressortList;
    }

    /**
     * A feed without the flag means no live label.
     */
    public boolean hasLiveFlag() {
        return Boolean.TRUE.equals(liveFlag);
    }

    public Boolean hasVideo() {
        return video;
    }

    public Boolean isRenderedByCTF() {
        return renderedByCTF;
    }

    public String getOutputChannel() {
        return outputChannel;
    }

    public String getLabel() {
        return label;
    }

    @Override
    public TrackingEntity getTrackingEntity() {
        return trackingEntity;
    }

    /**
     * The intent that opens the teaser's article.
     */
    public Intent getIntent(Context context) {
        // The intent is built anew on each call through the overridable createIntent.
        return createIntent(context);
    }

    protected Intent createIntent(Context context) {
        // The intent carries the type's name, the id and the url, and a null url becomes an empty
        // string in the extra.
        return TeaserIntent.createArticleIntent(context, getTeaserType(), id, url);
    }

    @Override
    public int describeContents() {
        // The Parcel holds no file descriptors, so no special content flags are needed.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(typeString);
        dest.writeString(id);
        dest.writeString(url);
        dest.writeString(headline);
        dest.writeString(overhead);
        dest.writeString(text);
        dest.writeParcelable(image, flags);
        dest.writeLong(timestamp);
        dest.writeString(ressortName);
        dest.writeStringList(ressortList);
        dest.writeValue(liveFlag);
        dest.writeValue(video);
        dest.writeValue(renderedByCTF);
        dest.writeString(outputChannel);
        dest.writeString(label);
        // Subclasses append their own fields after this last write, so this order is fixed for
        // them as well.
        dest.writeParcelable(trackingEntity, flags);
    }

    public static final Creator<TeaserEntity> CREATOR = new Creator<TeaserEntity>() {
        @Override
        public TeaserEntity createFromParcel(Parcel in) {
            // This creator rebuilds only the base class; each subclass has its own CREATOR that
            // reads its extra fields.
            return new TeaserEntity(in);
        }

        @Override
        public TeaserEntity[] newArray(int size) {
            return new TeaserEntity[size];
        }
    };
}
