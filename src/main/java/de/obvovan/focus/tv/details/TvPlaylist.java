package de.obvovan.focus.tv.details;

import android.os.Parcel;
import android.os.Parcelable;

import de.obvovan.focus.teaser.model.TeaserEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The videos a TV session plays one after the other (a row of cards), with the one shown now.
 * After a video ends, auto play opens the next one.
 */
public class TvPlaylist implements Parcelable {

    private final ArrayList<TeaserEntity> teasers;
    private int currentIndex;
    private boolean autoPlay;

    public TvPlaylist(List<? extends TeaserEntity> teasers, int currentIndex) {
        this.teasers = new ArrayList<>(teasers);
        this.currentIndex = currentIndex;
    }

    protected TvPlaylist(Parcel in) {
        teasers = new ArrayList<>();
        in.readList(teasers, TeaserEntity.class.getClassLoader());
        currentIndex = in.readInt();
        autoPlay = in.readByte() != 0;
    }

    public TeaserEntity getCurrentElement() {
        return currentIndex >= 0 && currentIndex < teasers.size() ? teasers.get(currentIndex) : null;
    }

    /**
     * Moves on to the next video and returns it; null at the end of the list.
     */
    public TeaserEntity getNextElement() {
        if (currentIndex + 1 >= teasers.size()) {
            return null;
        }
        currentIndex++;
        return teasers.get(currentIndex);
    }

    /**
     * Makes the video of the given id the current one; false if the list holds none.
     */
    public boolean moveTo(String id) {
        for (int i = 0; i < teasers.size(); i++) {
            if (String.valueOf(teasers.get(i).getId()).equals(id)) {
                currentIndex = i;
                return true;
            }
        }
        return false;
    }

    public void enableAutoPlay() {
        autoPlay = true;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(teasers);
        dest.writeInt(currentIndex);
        dest.writeByte((byte) (autoPlay ? 1 : 0));
    }

    public static final Creator<TvPlaylist> CREATOR = new Creator<TvPlaylist>() {
        @Override
        public TvPlaylist createFromParcel(Parcel in) {
            return new TvPlaylist(in);
        }

        @Override
        public TvPlaylist[] newArray(int size) {
            return new TvPlaylist[size];
        }
    };
}
