/*
 * Bundles what the player needs for one video into a Parcelable: the stream URL, the loaded video
 * article and the playlist with its position. It travels as a single intent extra from the details
 * screen to the player.
 */
package de.obvovan.focus.tv.details;

import android.os.Parcel;
import android.os.Parcelable;

import de.obvovan.focus.article.model.ArticleData;

/**
 * What the TV player plays: the stream, the video article it belongs to and the playlist it is
 * part of.
 */
public class TvDetails implements Parcelable {

    private final String playableUrl;
    private final ArticleData videoArticleData;
    private final TvPlaylist tvPlaylist;

    public TvDetails(String playableUrl, ArticleData videoArticleData, TvPlaylist tvPlaylist) {
        this.playableUrl = playableUrl;
        this.videoArticleData = videoArticleData;
        this.tvPlaylist = tvPlaylist;
    }

    /**
     * Reads the fields in the same order writeToParcel writes them; changing one side without the
     * other mixes up the values.
     */
    protected TvDetails(Parcel in) {
        playableUrl = in.readString();
        // Each type's class loader is passed so the nested parcelables can be rebuilt in the
        // receiving process.
        videoArticleData = in.readParcelable(ArticleData.class.getClassLoader());
        tvPlaylist = in.readParcelable(TvPlaylist.class.getClassLoader());
    }

    public String getPlayableUrl() {
        return playableUrl;
    }

    public ArticleData getVideoArticleData() {
        return videoArticleData;
    }

    public TvPlaylist getTvPlaylist() {
        return tvPlaylist;
    }

    @Override
    public int describeContents() {
        // Zero, as no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(playableUrl);
        dest.writeParcelable(videoArticleData, flags);
        dest.writeParcelable(tvPlaylist, flags);
    }

    public static final Creator<TvDetails> CREATOR = new Creator<TvDetails>() {
        @Override
        public TvDetails createFromParcel(Parcel in) {
            return new TvDetails(in);
        }

        @Override
        public TvDetails[] newArray(int size) {
            return new TvDetails[size];
        }
    };
}
