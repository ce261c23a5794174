/*
 * Builds a video teaser from JSON on top of the article teaser parsing. It adds the media and
 * content types, stream URLs, credit, duration and pre-roll flag, plus a derived share URL and
 * subject. The superclass constructor runs first because the derived values read getUrl,
 * getOverhead, getHeadline, getRessort and trackingElement, which it fills. Opening the teaser
 * starts VideoArticleActivity with the teaser URL. Parceling writes the superclass state and then
 * this class's fields in a fixed order that readFromParcel mirrors.
 */
package de.obvovan.focus.teaser.model;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import de.obvovan.focus.article.model.ArticleContentItem;
import de.obvovan.focus.article.model.ArticleContentType;
import de.obvovan.focus.util.JsonHelper;
import de.obvovan.focus.util.StringUtils;
import de.obvovan.focus.video.MediaTypes;
import de.obvovan.focus.video.article.VideoArticleActivity;

import org.json.JSONObject;

public class VideoTeaserElementJsonHelper extends ArticleTeaserElementJsonHelper implements Parcelable,
        ArticleContentItem, VideoTeaserElement {

    // CHECKSTYLE.OFF: VisibilityModifier|JavadocVariable
    private enum KEY implements JsonHelper.JSON_KEY_ENUM {
        TYPE("type"),
        MEDIA_TYPE("mediaType"),
        TRACKING("tracking"),
        CREDIT("credit"),
        DURATION("duration"),
        PRE_ROLL("preRoll"),
        URL("url"),
        VIDEO_SD_URL("videoSDUrl"),
        VIDEO_HD_URL("videoHDUrl"),
        VIDEO_LOW_URL("videoLowUrl"),
        MP4_URL("mp4Url")
        ;

        private final String value;

        KEY(String value) {
            this.value = value;
        }

        @Override
        public String getValue() {
            return value;
        }
    }
    // CHECKSTYLE.ON

    private ArticleContentType contentType;
    private MediaTypes mediaType;
    private String credit;
    private long duration;
    private String mp4Url;
    private String videoSdUrl;
    private String videoHdUrl;
    private String videoLdUrl;
    /**
     * These two are derived in the constructor and carried through parcels rather than read from
     * JSON.
     */
    private String shareUrl;
    private String shareSubject;
    private boolean preRollEnabled;

    //------------------------------------------------------------------------------------------------------------------
    // Constructors
    //------------------------------------------------------------------------------------------------------------------
    public VideoTeaserElementJsonHelper(JSONObject jsonObject) {
        // Used without a source URL or position, so the teaser position passed up is null.
        this(jsonObject, null, null);
    }

    public VideoTeaserElementJsonHelper(JSONObject jsonObject, String sourceUrl, String teaserPosition) {
        super(jsonObject, sourceUrl, teaserPosition);

        // The same "type" key the factory dispatches on is read again here, this time as an
        // article content type.
        contentType = ArticleContentType.getByKey(getString(KEY.TYPE, null));
        mediaType = MediaTypes.getByName(getString(KEY.MEDIA_TYPE, null));
        credit = getString(KEY.CREDIT, null);
        // Without a "duration" key the duration is 0.
        duration = getLong(KEY.DURATION, 0L);
        mp4Url = getString(KEY.MP4_URL, null);
        videoSdUrl = getString(KEY.VIDEO_SD_URL, null);
        videoHdUrl = getString(KEY.VIDEO_HD_URL, null);
        videoLdUrl = getString(KEY.VIDEO_LOW_URL, null);
        shareUrl = buildShareUrl();
        shareSubject = buildShareSubject();
        // Pre-roll stays enabled unless the JSON explicitly sets "preRoll" to false.
        preRollEnabled = getBoolean(KEY.PRE_ROLL, true);
        // This runs last, after the superclass has set the section and the tracking element it
        // changes.
        modifyTrackingElement();
    }

    //------------------------------------------------------------------------------------------------------------------
    // Private helpers
    //------------------------------------------------------------------------------------------------------------------
    private String buildShareUrl() {
        String url = getUrl();
        return (url != null) ? url.replace("http://json.", "http://www.") : null;
    }

    /**
     * Joins overhead and headline with "-". For example, overhead "Sport" and headline "Final won"
     * give "Sport-Final won". If only one is present, that one is used; if neither is, the result
     * is an empty string, never null.
     */
    private String buildShareSubject() {
        String shareSubject = "";
        String overhead = getOverhead();
        String headline = getHeadline();

        if (!StringUtils.isNullOrEmpty(overhead)) {
            shareSubject = overhead;

            if (!StringUtils.isNullOrEmpty(headline)) {
                shareSubject += "-" + headline;
            }
        } else if (!StringUtils.isNullOrEmpty(headline)) {
            shareSubject = headline;
        }

        return shareSubject;
    }

    private void modifyTrackingElement() {
        // Relies on getRessort returning a non-null value. Tracking page level 1 becomes the
        // section name in lower case.
        trackingElement.setPageLevel1(getRessort().getRessortNameLowerCase());
    }

    //------------------------------------------------------------------------------------------------------------------
    // Interface implementations
    //------------------------------------------------------------------------------------------------------------------
    //
    // From VideoTeaserElement
    //
    @Override
    public MediaTypes getMediaType() {
        return mediaType;
    }

    @Override
    public String getVideoSdUrl() {
        return videoSdUrl;
    }

    @Override
    public String getVideoHdUrl() {
        return videoHdUrl;
    }

    @Override
    public String getVideoLdUrl() {
        return videoLdUrl;
    }

    @Override
    public String getCredit() {
        return credit;
    }

    @Override
    public long getDuration() {
        return duration;
    }

    @Override
    public String getMp4Url() {
        return mp4Url;
    }

    @Override
    public boolean isPreRollEnabledByCms() {
        return preRollEnabled;
    }

    @Override
    protected Intent createIntent(Context context) {
        // The receiving activity has to read the URL under this exact extra key.
        Intent intent = new Intent(context, VideoArticleActivity.class);
        intent.setAction(Intent.ACTION_VIEW);
        intent.putExtra("de.obvovan.focus.extra.EXTRA_VIDEO_ARTICLE_URL", getUrl());
        return intent;
    }

    //
    // From TeaserElement
    //
    @Override
    public TeaserType getTeaserType() {
        // The type is always VIDEO, whatever else the JSON says.
        return TeaserType.VIDEO;
    }

    //
    // From Parcelable
    //
    @Override
    public void readFromParcel(Parcel in) {
        super.readFromParcel(in);

        // The values must be read in exactly the order writeToParcel writes them. -1 stands for a
        // null enum; any other value is used as an ordinal, so both sides need the same enum
        // declaration order.
        int tmpContentType = in.readInt();
        this.contentType = tmpContentType == -1 ? null : ArticleContentType.values()[tmpContentType];
        int tmpMediaType = in.readInt();
        this.mediaType = tmpMediaType == -1 ? null : MediaTypes.values()[tmpMediaType];
        this.credit = in.readString();
        this.duration = in.readLong();
        this.mp4Url = in.readString();
        this.videoSdUrl = in.readString();
        this.videoHdUrl = in.readString();
        this.videoLdUrl = in.readString();
        this.shareUrl = in.readString();
        this.shareSubject = in.readString();
        this.preRollEnabled = in.readByte() != 0;
    }

    /**
     * Every field, superclass ones included, is filled through readFromParcel instead of JSON.
     */
    public VideoTeaserElementJsonHelper(Parcel in) {
        readFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        // Enums are written as ordinals, with -1 for null, to match readFromParcel.
        dest.writeInt(this.contentType == null ? -1 : this.contentType.ordinal());
        dest.writeInt(this.mediaType == null ? -1 : this.mediaType.ordinal());
        dest.writeString(this.credit);
        dest.writeLong(this.duration);
        dest.writeString(this.mp4Url);
        dest.writeString(this.videoSdUrl);
        dest.writeString(this.videoHdUrl);
        dest.writeString(this.videoLdUrl);
        dest.writeString(this.shareUrl);
        dest.writeString(this.shareSubject);
        // A boolean is stored as one byte, 1 or 0, and read back as true for any non-zero value.
        dest.writeByte(this.preRollEnabled ? (byte) 1 : (byte) 0);
    }

    /**
     * Rebuilds instances through the parcel constructor. Arrays are typed as the
     * VideoTeaserElement interface.
     */
    public static final Parcelable.Creator<VideoTeaserElement> CREATOR =
            new Parcelable.Creator<VideoTeaserElement>() {
                @Override public VideoTeaserElement createFromParcel(Parcel in) {
                    return new VideoTeaserElementJsonHelper(in);
                }

                @Override public VideoTeaserElement[] newArray(int size) {
                    return new VideoTeaserElement[size];
                }
            };

    @Override
    public ArticleContentType getArticleContentType() {
        // Holds the value parsed from "type", or the value restored from a parcel, where -1
        // becomes null.
        return contentType;
    }
}
