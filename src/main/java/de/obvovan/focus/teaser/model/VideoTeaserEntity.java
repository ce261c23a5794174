/*
 * A video teaser that adds a credit, a duration and HD and SD stream URLs to the base teaser
 * fields, filled by Gson or restored from a Parcel with the extras after the base fields. It
 * reports VIDEO as its type and overrides createIntent so that it opens the video article screen
 * instead of the plain article screen. A second constructor builds a teaser from local media info
 * for a preview.
 */
package de.obvovan.focus.teaser.model;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

import de.obvovan.focus.article.model.ArticleContentType;
import de.obvovan.focus.article.model.MediaObject;
import de.obvovan.focus.data.gson.FolJson;
import de.obvovan.focus.regio.ugc.media_info.MediaInfo;
import de.obvovan.focus.teaser.TeaserIntent;

/**
 * A video teaser: a teaser with the video's streams, its duration and credit. It opens the
 * video article.
 */
@FolJson
public class VideoTeaserEntity extends TeaserEntity implements MediaObject {

    @SerializedName("credit")
    protected String credit;

    @SerializedName("duration")
    protected long durationInS;

    @SerializedName("video_hd_url")
    protected String videoHdUrl;

    @SerializedName("video_sd_url")
    protected String videoSdUrl;

    public VideoTeaserEntity() {
        // typeString is set so that the entity is written to a Parcel as a video teaser.
        typeString = TeaserType.VIDEO.getValue();
    }

    /**
     * A reader's own video (the reader-article preview): its file is the url, the location the
     * overhead.
     */
    public VideoTeaserEntity(MediaInfo mediaInfo, String overhead, String headline) {
        // Calling this() first sets the video type string; the base constructor leaves the other
        // fields null and the duration at 0.
        this();
        // The url holds the media's effective content URI as a string, and createIntent later
        // passes it to the video screen.
        this.url = mediaInfo.effectiveContentUri().toString();
        this.overhead = overhead;
        this.headline = headline;
    }

    protected VideoTeaserEntity(Parcel in) {
        // The base fields are read first and the video fields after them, mirroring writeToParcel.
        super(in);
        credit = in.readString();
        durationInS = in.readLong();
        videoHdUrl = in.readString();
        videoSdUrl = in.readString();
    }

    @Override
    public TeaserType getTeaserType() {
        // This returns VIDEO even when typeString holds another value, such as the live video one.
        return TeaserType.VIDEO;
    }

    @Override
    public ArticleContentType getArticleContentType() {
        return ArticleContentType.VIDEO_TEASER;
    }

    public String getCredit() {
        return credit;
    }

    public long getDurationInS() {
        return durationInS;
    }

    public String getVideoHdUrl() {
        return videoHdUrl;
    }

    public String getVideoSdUrl() {
        return videoSdUrl;
    }

    @Override
    protected Intent createIntent(Context context) {
        // Only the url is passed on; the id is not added to this intent, and a null url becomes an
        // empty string.
        return TeaserIntent.createVideoArticleIntent(context, url);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base fields must come first, because the parcel constructor reads them through
        // super(in) before the video fields.
        super.writeToParcel(dest, flags);
        dest.writeString(credit);
        dest.writeLong(durationInS);
        dest.writeString(videoHdUrl);
        dest.writeString(videoSdUrl);
    }

    public static final Creator<VideoTeaserEntity> CREATOR = new Creator<VideoTeaserEntity>() {
        @Override
        public VideoTeaserEntity createFromParcel(Parcel in) {
            return new VideoTeaserEntity(in);
        }

        @Override
        public VideoTeaserEntity[] newArray(int size) {
            return new VideoTeaserEntity[size];
        }
    };
}
