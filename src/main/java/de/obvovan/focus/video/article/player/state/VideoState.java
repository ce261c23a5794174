/*
 * Holds the playback phase, position, duration, buffer level and prepared flag of one video, and
 * can be written to and rebuilt from an Android Parcel. The constructor starts in STOP; the setTo
 * methods move between the four phases and each is-method tests for exactly one of them. Position
 * and duration go through boxed Integer accessors over int fields. writeToParcel and the Parcel
 * constructor must keep the same field order, and CREATOR is what the framework uses to rebuild
 * instances.
 */
package de.obvovan.focus.video.article.player.state;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoState implements Parcelable {

    private VideoPlaybackState videoPlaybackState;
    private int bufferPercentage;
    private int currentMs;
    private int totalMs;
    private boolean videoPrepared;

    public VideoState() {
        videoPlaybackState = VideoPlaybackState.STOP;
    }

    public void setToStop() {
        videoPlaybackState = VideoPlaybackState.STOP;
    }

    public void setToPause() {
        videoPlaybackState = VideoPlaybackState.PAUSE;
    }

    public void setToPlay() {
        videoPlaybackState = VideoPlaybackState.PLAY;
    }

    public void setToComplete() {
        videoPlaybackState = VideoPlaybackState.COMPLETE;
    }

    public boolean isPlaying() {
        return videoPlaybackState == VideoPlaybackState.PLAY;
    }

    public boolean isPausing() {
        return videoPlaybackState == VideoPlaybackState.PAUSE;
    }

    public boolean isStopping() {
        return videoPlaybackState == VideoPlaybackState.STOP;
    }

    public boolean isComplete() {
        return videoPlaybackState == VideoPlaybackState.COMPLETE;
    }

    public Integer getCurrentMs() {
        return currentMs;
    }

    /**
     * Unboxes its argument into the int field, so passing null throws a NullPointerException;
     * getCurrentMs returns 0 until a value is set.
     */
    public void setCurrentMs(Integer currentMs) {
        this.currentMs = currentMs;
    }

    public Integer getTotalMs() {
        return totalMs;
    }

    public void setTotalMs(Integer totalMs) {
        this.totalMs = totalMs;
    }

    public boolean isVideoPrepared() {
        return videoPrepared;
    }

    public void setAsUnprepared() {
        videoPrepared = false;
    }

    public void setAsPrepared() {
        videoPrepared = true;
    }

    public void setBufferPercentage(int bufferPercentage) {
        this.bufferPercentage = bufferPercentage;
    }

    public int getBufferPercentage() {
        return bufferPercentage;
    }

    @Override
    public String toString() {
        return "Play state: " + videoPlaybackState + " current milliseconds: " + currentMs + "total milliseconds: " + totalMs;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.currentMs);
        dest.writeInt(this.totalMs);
        // Null is stored as -1, otherwise the enum ordinal; e.g. PAUSE is written as 2, so
        // reordering the VideoPlaybackState constants changes what a stored value restores to.
        dest.writeInt(this.videoPlaybackState == null ? -1 : this.videoPlaybackState.ordinal());
        dest.writeByte(this.videoPrepared ? (byte) 1 : (byte) 0);
    }

    protected VideoState(Parcel in) {
        this.currentMs = in.readInt();
        this.totalMs = in.readInt();
        int tmpVideoPlaybackState = in.readInt();
        // Reads the fields in exactly the order writeToParcel wrote them; -1 maps back to null and
        // any other value indexes values(), e.g. 2 gives PAUSE.
        this.videoPlaybackState = tmpVideoPlaybackState == -1 ? null : VideoPlaybackState.values()[tmpVideoPlaybackState];
        this.videoPrepared = in.readByte() != 0;
    }

    public static final Parcelable.Creator<VideoState> CREATOR = new Parcelable.Creator<VideoState>() {
        @Override
        public VideoState createFromParcel(Parcel source) {
            return new VideoState(source);
        }

        @Override
        public VideoState[] newArray(int size) {
            return new VideoState[size];
        }
    };
}
