/*
 * Parcelable launch options for RegioMapActivity. They say whether to show the search view and the
 * radius controls, whether to save the chosen location to the local database, and which location,
 * if any, to preset. Instances come only from the static factory or from a parcel.
 */
package de.obvovan.focus.regio.location_map;

import android.os.Parcel;
import android.os.Parcelable;

import de.obvovan.focus.regio.location_database.RegioLocation;

public class RegioMapConfig implements Parcelable {
    private boolean saveLocationDirectlyEnabled; // If set to true the selected location will be directly stored to the local db
    private boolean showRadius;
    private boolean showSearchView;
    private RegioLocation presetLocation;

    private RegioMapConfig() {
    }

    /**
     * Config to add a new Location without radius.
     * */
    public static RegioMapConfig createConfigToAddNewLocationWithoutRadius(){
        // Search is on, radius is off, there is no direct save, and presetLocation is left null,
        // so the map starts with a silent location search.
        RegioMapConfig config = new RegioMapConfig();
        config.showSearchView = true;
        config.showRadius = false;
        config.saveLocationDirectlyEnabled = false;
        return config;
    }

    RegioLocation getPresetLocation() {
        return presetLocation;
    }

    boolean isShowRadius() {
        return showRadius;
    }

    boolean isShowSearchView() {
        return showSearchView;
    }

    public boolean isSaveLocationDirectlyEnabled() {
        return saveLocationDirectlyEnabled;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must match the reading order in the Parcel constructor; each
        // boolean is stored as a byte of 1 or 0.
        dest.writeByte(this.saveLocationDirectlyEnabled ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showRadius ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showSearchView ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.presetLocation, flags);
    }

    private RegioMapConfig(Parcel in) {
        this.saveLocationDirectlyEnabled = in.readByte() != 0;
        this.showRadius = in.readByte() != 0;
        this.showSearchView = in.readByte() != 0;
        // The RegioLocation class loader is needed to unparcel the nested preset, which may be
        // null.
        this.presetLocation = in.readParcelable(RegioLocation.class.getClassLoader());
    }

    public static final Creator<RegioMapConfig> CREATOR = new Creator<RegioMapConfig>() {
        @Override
        public RegioMapConfig createFromParcel(Parcel source) {
            return new RegioMapConfig(source);
        }

        @Override
        public RegioMapConfig[] newArray(int size) {
            return new RegioMapConfig[size];
        }
    };
}
