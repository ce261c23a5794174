package de.obvovan.focus.video.article.player;

import android.os.Parcel;
import android.os.Parcelable;

import de.obvovan.focus.video.article.util.PseudoVideoQuality;

/**
 * What the player needs to play one video article: the url of the content stream, the VAST url of
 * the preroll, whether the preroll is off, and the quality of the chosen stream. It travels to the
 * player and cast fragments as the argument "FRAGMENT_ARGUMENT_KEY_VIDEO_PLAYER_DATA".
 */
public class VideoPlayerData implements Parcelable {

    private final String playableVideoUrl;
    private final String vastUrl;
    private final boolean preRollDisabled;
    private final PseudoVideoQuality videoQuality;

    public VideoPlayerData(String playableVideoUrl, String vastUrl, boolean preRollDisabled, PseudoVideoQuality videoQuality) {
        this.playableVideoUrl = playableVideoUrl;
        this.vastUrl = vastUrl;
        this.preRollDisabled = preRollDisabled;
        this.videoQuality = videoQuality;
    }

    protected VideoPlayerData(Parcel in) {
        playableVideoUrl = in.readString();
        vastUrl = in.readString();
        preRollDisabled = in.readByte() != 0;
        videoQuality = PseudoVideoQuality.valueOf(in.readString());
    }

    public String getPlayableVideoUrl() {
        return playableVideoUrl;
    }

    public String getVastUrl() {
        return vastUrl;
    }

    public boolean isPreRollDisabled() {
        return preRollDisabled;
    }

    public PseudoVideoQuality getVideoQuality() {
        return videoQuality;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(playableVideoUrl);
        dest.writeString(vastUrl);
        dest.writeByte((byte) (preRollDisabled ? 1 : 0));
        dest.writeString(videoQuality.name());
    }

    public static final Creator<VideoPlayerData> CREATOR = new Creator<VideoPlayerData>() {
        @Override
        public VideoPlayerData createFromParcel(Parcel in) {
            return new VideoPlayerData(in);
        }

        @Override
        public VideoPlayerData[] newArray(int size) {
            return new VideoPlayerData[size];
        }
    };
}
