/*
 * Keeps separate playback states for an ad and for the main content, plus a media type that
 * decides which of the two the "current" operations act on. It starts in the ad state; switchToAd
 * and switchToContent only flip that selector and never touch either VideoState. getCurrentState
 * and progress updates go to whichever state is selected at call time, so a switch must happen
 * before progress for the new media arrives. The manager, including both nested states, can be
 * written to and rebuilt from a Parcel.
 */
package de.obvovan.focus.video.article.player.state;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * This class shall encapsulate the management of ad and main content state of the video player, in
 * order to encapsulate this logic and not let it leak to other parts of app.
 */
public class VideoStateManager implements Parcelable {

    private VideoState contentVideoState;

    private VideoState adVideoState;

    private MediaType mediaType;

    /**
     * Prepared flag of the manager itself, set once and never cleared here; it is independent of
     * the prepared flags inside each VideoState.
     */
    private boolean videoPrepared;

    public VideoStateManager() {
        contentVideoState = new VideoState();
        adVideoState = new VideoState();
        mediaType = MediaType.AD;
    }

    /**
     * State indicates that an ad is or should be played.
     */
    public void switchToAd() {
        mediaType = MediaType.AD;
    }

    /**
     * State indicates that main content is or should be played.
     */
    public void switchToContent() {
        mediaType = MediaType.CONTENT;
    }

    public boolean isInContentState() {
        return mediaType == MediaType.CONTENT;
    }

    public boolean isInAdState() {
        return mediaType == MediaType.AD;
    }

    public VideoState getCurrentState() {
        // Anything other than AD selects content, including a null type restored from a parcel.
        return mediaType == MediaType.AD ? adVideoState : contentVideoState;
    }

    public VideoState getContentState() {
        return contentVideoState;
    }

    public VideoState getAdState() {
        return adVideoState;
    }

    /**
     * E.g. after switchToContent, updateCurrentProgress(5000, 60000, 40) stores those three values
     * in the content state and leaves the ad state as it was.
     */
    public void updateCurrentProgress(int current, int total, int bufferPercentage) {
        VideoState currentVideoState = getCurrentState();
        currentVideoState.setCurrentMs(current);
        currentVideoState.setTotalMs(total);
        currentVideoState.setBufferPercentage(bufferPercentage);
    }

    public boolean isVideoPrepared() {
        return videoPrepared;
    }

    public void setVideoPrepared() {
        videoPrepared = true;
    }

    @Override
    public String toString() {
        return VideoStateManager.class.getSimpleName() + "Current video state: " + mediaType + adVideoState.toString() + contentVideoState.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the Parcel constructor: content state, ad state, media type
        // ordinal (-1 for null), then the prepared byte.
        dest.writeParcelable(this.contentVideoState, 0);
        dest.writeParcelable(this.adVideoState, 0);
        dest.writeInt(this.mediaType == null ? -1 : this.mediaType.ordinal());
        dest.writeByte((byte) (this.videoPrepared ? 1 : 0));
    }

    protected VideoStateManager(Parcel in) {
        this.contentVideoState = in.readParcelable(VideoState.class.getClassLoader());
        this.adVideoState = in.readParcelable(VideoState.class.getClassLoader());
        int tmpMediaType = in.readInt();
        this.mediaType = tmpMediaType == -1 ? null : MediaType.values()[tmpMediaType];
        this.videoPrepared = in.readByte() != 0;
    }

    public static final Parcelable.Creator<VideoStateManager> CREATOR = new Parcelable.Creator<VideoStateManager>() {
        @Override
        public VideoStateManager createFromParcel(Parcel source) {
            return new VideoStateManager(source);
        }

        @Override
        public VideoStateManager[] newArray(int size) {
            return new VideoStateManager[size];
        }
    };
}
