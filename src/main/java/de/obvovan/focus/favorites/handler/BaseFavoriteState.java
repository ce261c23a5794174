/*
 * Holds one of three states for an article's favorite control and maps it to the drawable and
 * string resources the UI shows. The state starts as not available and only the three setters
 * change it. It is Parcelable so the state can be saved and restored, written as the enum's
 * ordinal.
 */
package de.obvovan.focus.favorites.handler;

import android.os.Parcel;
import android.os.Parcelable;

import de.obvovan.focus.R;

/**
 * State of the favorite star of one article: not available (no article data yet), not favored or
 * favored, with the icon, menu title and message that belong to each.
 */
public class BaseFavoriteState implements Parcelable {

    enum InternalState {
        NOT_AVAILABLE, NOT_FAVORED, FAVORED
    }

    public static final Parcelable.Creator<BaseFavoriteState> CREATOR = new Parcelable.Creator<BaseFavoriteState>() {
        @Override
        public BaseFavoriteState createFromParcel(Parcel source) {
            return new BaseFavoriteState(source);
        }

        @Override
        public BaseFavoriteState[] newArray(int size) {
            return new BaseFavoriteState[size];
        }
    };

    InternalState internalState = InternalState.NOT_AVAILABLE;

    public BaseFavoriteState() {
    }

    protected BaseFavoriteState(Parcel in) {
        // Reads back the ordinal that writeToParcel wrote, so reordering or inserting
        // InternalState constants would make saved parcels come back as a different state.
        internalState = InternalState.values()[in.readInt()];
    }

    public void setNotAvailable() {
        internalState = InternalState.NOT_AVAILABLE;
    }

    public void setNotFavored() {
        internalState = InternalState.NOT_FAVORED;
    }

    public void setFavored() {
        internalState = InternalState.FAVORED;
    }

    /**
     * Only NOT_AVAILABLE disables the control; the two other states let the user toggle.
     */
    public boolean isEnabled() {
        return internalState != InternalState.NOT_AVAILABLE;
    }

    public int getIconResId() {
        // NOT_AVAILABLE and NOT_FAVORED share the outlined star, as they share the add text below;
        // only FAVORED gets the filled star and the remove text.
        return internalState == InternalState.FAVORED ? R.drawable.ic_star_white_24dp : R.drawable.ic_star_border_white_24dp;
    }

    public int getMenuTextResId() {
        return internalState == InternalState.FAVORED ? R.string.favorite_menu_remove : R.string.favorite_menu_add;
    }

    public int getMessageStringResId() {
        switch (internalState) {
            case FAVORED:
                return R.string.favorite_message_added;
            case NOT_FAVORED:
                return R.string.favorite_message_removed;
            // Reached only by NOT_AVAILABLE, since the two other constants have cases of their
            // own.
            default:
                return R.string.favorite_message_not_available;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(internalState.ordinal());
    }
}
