package de.obvovan.focus.video.youtube;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

import de.obvovan.focus.article.model.ArticleContentType;
import de.obvovan.focus.article.model.BaseArticleContentItem;
import de.obvovan.focus.article.model.MediaObject;
import de.obvovan.focus.data.gson.FolJson;

/**
 * A YouTube video as the lead media or a content item of an article ("video_youtube"). The app's
 * player does not play it: the video article hands its url to another app (the YouTube app or the
 * browser).
 */
@FolJson
public class YouTubeVideoEntity extends BaseArticleContentItem implements MediaObject {

    @SerializedName("video_id")
    private String videoId;

    @SerializedName("url")
    private String url;

    public YouTubeVideoEntity() {
    }

    protected YouTubeVideoEntity(Parcel in) {
        super(in);
        videoId = in.readString();
        url = in.readString();
    }

    @Override
    public ArticleContentType getArticleContentType() {
        return ArticleContentType.VIDEO_YOUTUBE;
    }

    public String getVideoId() {
        return videoId;
    }

    /**
     * The video's page: the given url, else the watch page of its id.
     */
    public String getUrl() {
        return url != null && !url.isEmpty() ? url
                : videoId != null ? "https://www.youtube.com/watch?v=" + videoId : null;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(videoId);
        dest.writeString(url);
    }

    public static final Creator<YouTubeVideoEntity> CREATOR = new Creator<YouTubeVideoEntity>() {
        @Override
        public YouTubeVideoEntity createFromParcel(Parcel in) {
            return new YouTubeVideoEntity(in);
        }

        @Override
        public YouTubeVideoEntity[] newArray(int size) {
            return new YouTubeVideoEntity[size];
        }
    };
}
