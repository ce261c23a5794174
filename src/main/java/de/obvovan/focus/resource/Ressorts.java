/*
 * Maps each app section to a display name, its drawer entry and a flag for editorial sections, and
 * resolves outside names back to a constant. Lookups scan values() in declaration order, so the
 * first match wins. Constants cross process boundaries as Parcelables by their enum name, and the
 * drawer position of a section comes from SidebarItem's stored user order.
 */
package de.obvovan.focus.resource;

import android.os.Parcel;
import android.os.Parcelable;

import de.obvovan.focus.resource.sidebar.SidebarItem;

import java.util.EnumMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The sections (ressorts) of the app. The name is matched without case against feed titles, URL
 * path segments and intent extras; NONE stands for the home page and every unknown name.
 */
public enum Ressorts implements Parcelable {
    /**
     * getByRessortName never matches NONE's empty name, because it returns early for empty input.
     */
    NONE("", SidebarItem.HOME, false),
    HOME("Home", SidebarItem.HOME, false),
    POLITIK("Politik", SidebarItem.POLITIK, true),
    FINANZEN("Finanzen", SidebarItem.FINANZEN, true),
    BOERSE("Börse", SidebarItem.BOERSE, true),
    WISSEN("Wissen", SidebarItem.WISSEN, true),
    GESUNDHEIT("Gesundheit", SidebarItem.GESUNDHEIT, true),
    KULTUR("Kultur", SidebarItem.KULTUR, true),
    PANORAMA("Panorama", SidebarItem.PANORAMA, true),
    SPORT("Sport", SidebarItem.SPORT, true),
    /**
     * Shares SidebarItem.SPORT with SPORT, so both sections resolve to the same drawer entry.
     */
    SPORT_LIVE("Sport-Live", SidebarItem.SPORT, false),
    DIGITAL("Digital", SidebarItem.DIGITAL, true),
    REISEN("Reisen", SidebarItem.REISEN, true),
    AUTO("Auto", SidebarItem.AUTO, true),
    IMMOBILIEN("Immobilien", SidebarItem.IMMOBILIEN, true),
    FAMILIE("Familie", SidebarItem.FAMILIE, true),
    PERSPEKTIVEN("Perspektiven", SidebarItem.PERSPEKTIVEN, true),
    EARTH("Earth", SidebarItem.EARTH, true),
    DEALS("Deals", SidebarItem.DEALS, true),
    REGIONAL("Regional", SidebarItem.REGIONAL, true),
    VIDEOS("Videos", SidebarItem.VIDEOS, true),
    REISEWELT("Reisewelt", SidebarItem.REISEWELT, false),
    ECONA("Econa", SidebarItem.ECONA, false),
    INTERHYP("Interhyp", SidebarItem.INTERHYP, false),
    FAVORITES("Favoriten", SidebarItem.MY_NEWS, false),
    TEST("Test", SidebarItem.TEST, false),
    ESCENIC_TEST("Escenic-Test", SidebarItem.TEST, false);

    public static final String INTENT_EXTRA_RESSORT_NAME = "de.obvovan.focus.extra.RESSORT_NAME";

    private final String ressortName;
    private final SidebarItem sidebarItem;
    private final boolean realRessort;

    Ressorts(String ressortName, SidebarItem sidebarItem, boolean realRessort) {
        this.ressortName = ressortName;
        this.sidebarItem = sidebarItem;
        this.realRessort = realRessort;
    }

    public String getRessortName() {
        return ressortName;
    }

    public String getRessortNameLowerCase() {
        // The German locale keeps lowercasing independent of the device locale, so "Börse" gives
        // "börse".
        return ressortName.toLowerCase(Locale.GERMAN);
    }

    public SidebarItem getSidebarItem() {
        return sidebarItem;
    }

    /**
     * True for the editorial sections; false for home, favourites, channels and test pages.
     */
    public boolean isRealRessort() {
        return realRessort;
    }

    /**
     * Matches the section name or the enum name without case; null, empty or unknown names give
     * NONE.
     */
    public static Ressorts getByRessortName(String name) {
        if (name != null && !name.isEmpty()) {
            for (Ressorts ressort : values()) {
                // Either form matches: "sport-live" finds SPORT_LIVE by its name "Sport-Live", and
                // "sport_live" finds it by the enum name.
                if (ressort.ressortName.equalsIgnoreCase(name) || ressort.name().equalsIgnoreCase(name)) {
                    return ressort;
                }
            }
        }
        return NONE;
    }

    /**
     * The position of each drawer item in the user's order.
     */
    public static Map<SidebarItem, Integer> getRessortSortIndexMap() {
        // Optional drawer items that are switched off are absent from this list, so get() on the
        // map returns null for them.
        final List<SidebarItem> sorted = SidebarItem.createUserSortedSidebarItemsListWithEnabledOptionalItems();
        final Map<SidebarItem, Integer> indexMap = new EnumMap<>(SidebarItem.class);
        for (int i = 0; i < sorted.size(); i++) {
            // Positions count from 0 in list order; a list starting SPORT, HOME gives SPORT 0 and
            // HOME 1.
            indexMap.put(sorted.get(i), i);
        }
        return indexMap;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the enum name is written, so renaming a constant breaks reading parcels written
        // under the old name.
        dest.writeString(name());
    }

    public static final Creator<Ressorts> CREATOR = new Creator<Ressorts>() {
        @Override
        public Ressorts createFromParcel(Parcel source) {
            // valueOf throws IllegalArgumentException for a name with no constant and
            // NullPointerException for null.
            return Ressorts.valueOf(source.readString());
        }

        @Override
        public Ressorts[] newArray(int size) {
            return new Ressorts[size];
        }
    };
}
