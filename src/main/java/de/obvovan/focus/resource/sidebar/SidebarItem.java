/*
 * Describes the drawer entries and keeps two user choices in the default SharedPreferences: the
 * entry order as a JSON array of enum names, and the enabled optional entries as a string set. The
 * enabled set is loaded lazily once and then held in a static field. enableOptionalSidebarItem
 * changes that set only in memory, and saveEnabledOptionalSidebarItems must be called to store it.
 * Reading the order merges the stored names with the declaration order and drops disabled optional
 * entries. Saving puts the given items first and keeps any stored names it was not given.
 */
package de.obvovan.focus.resource.sidebar;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import de.obvovan.focus.FolApplication;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;

/**
 * The entries of the navigation drawer. Optional entries show only while enabled; the user's order
 * is stored as a JSON array of names under PREF_KEY_SIDEBAR_SORTING (see SidebarSortSequenceHolder).
 */
public enum SidebarItem {
    /**
     * Declaration order is the fallback for entries missing from the stored order, so moving a
     * constant changes where such entries appear.
     */
    HOME("Home", false),
    MY_NEWS("Meine News", false),
    POLITIK("Politik", false),
    FINANZEN("Finanzen", false),
    BOERSE("Börse", false),
    WISSEN("Wissen", false),
    GESUNDHEIT("Gesundheit", false),
    KULTUR("Kultur", false),
    PANORAMA("Panorama", false),
    SPORT("Sport", false),
    DIGITAL("Digital", false),
    REISEN("Reisen", false),
    AUTO("Auto", false),
    IMMOBILIEN("Immobilien", false),
    FAMILIE("Familie", false),
    PERSPEKTIVEN("Perspektiven", false),
    EARTH("Earth", false),
    DEALS("Deals", false),
    REGIONAL("Regional", false),
    VIDEOS("Videos", false),
    REISEWELT("Reisewelt", false),
    WEATHER("Wetter", true),
    ECONA("Econa", true),
    INTERHYP("Interhyp", true),
    DEPOT_VERGLEICH("Depotvergleich", true),
    TEST("Test", true);

    private static final String PREF_KEY_SIDEBAR_SORTING = "PREF_KEY_SIDEBAR_SORTING";
    private static final String PREF_KEY_ENABLED_OPTIONAL_ITEMS = "PREF_KEY_SIDEBAR_ENABLED_OPTIONAL_ITEMS";

    /**
     * Stays null until first use; afterwards the same live set is returned and changed in place.
     */
    private static Set<SidebarItem> enabledOptionalItems;

    /**
     * Not final, so setItemName renames the single constant for the whole process; the new name is
     * not stored.
     */
    private String itemName;
    private final boolean optional;

    SidebarItem(String itemName, boolean optional) {
        this.itemName = itemName;
        this.optional = optional;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    /**
     * No entry has an icon of its own; 0 shows none.
     */
    public int getIconResId() {
        return 0;
    }

    /**
     * Matches the display name or the enum name, ignoring case; null when nothing matches.
     */
    public static SidebarItem getByName(String name) {
        if (name != null) {
            for (SidebarItem item : values()) {
                // Compares against the current itemName, so after setItemName the old display name
                // no longer finds the entry.
                if (item.itemName.equalsIgnoreCase(name) || item.name().equalsIgnoreCase(name)) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * The items in the user's order; optional items only while enabled. Items missing from the
     * stored order follow in declaration order.
     */
    public static List<SidebarItem> createUserSortedSidebarItemsListWithEnabledOptionalItems() {
        final Set<SidebarItem> enabled = getEnabledOptionalItems();
        final List<SidebarItem> sorted = new ArrayList<>();
        for (String name : new SidebarSortSequenceHolder().getSortedNames()) {
            try {
                // Stored names are enum names, so valueOf resolves them, and the catch skips names
                // with no constant.
                SidebarItem item = valueOf(name);
                // Skips repeats, so a name stored twice keeps its first position.
                if (!sorted.contains(item)) {
                    sorted.add(item);
                }
            } catch (IllegalArgumentException ignored) {
                // an item of an older version
            }
        }
        // For example, a stored order of SPORT, HOME gives SPORT, HOME, MY_NEWS, POLITIK and the
        // rest in declaration order.
        for (SidebarItem item : values()) {
            if (!sorted.contains(item)) {
                sorted.add(item);
            }
        }
        final List<SidebarItem> result = new ArrayList<>();
        for (SidebarItem item : sorted) {
            // Non-optional entries always stay; optional ones stay only while they are in the
            // enabled set.
            if (!item.optional || enabled.contains(item)) {
                result.add(item);
            }
        }
        return result;
    }

    /**
     * Stores the order of the given items; items not in the list keep their place after them.
     */
    public static void saveSortedSidebarItems(List<SidebarItem> items) {
        final JSONArray names = new JSONArray();
        for (SidebarItem item : items) {
            names.put(item.name());
        }
        // Stored names not among the given items are appended in their stored order, including
        // names with no constant, so entries left out of the list, such as hidden optional ones,
        // keep a position.
        for (String name : new SidebarSortSequenceHolder().getSortedNames()) {
            if (!containsName(names, name)) {
                names.put(name);
            }
        }
        // apply writes to disk asynchronously, but the in-memory preference value changes at once.
        getPreferences().edit().putString(PREF_KEY_SIDEBAR_SORTING, names.toString()).apply();
    }

    public static void enableOptionalSidebarItem(Context context, SidebarItem item, boolean enabled, String itemName) {
        if (itemName != null) {
            // A null name keeps the current display name.
            item.setItemName(itemName);
        }
        if (enabled) {
            // Changes only the in-memory set; nothing is stored until
            // saveEnabledOptionalSidebarItems runs.
            getEnabledOptionalItems().add(item);
        } else {
            getEnabledOptionalItems().remove(item);
        }
    }

    public static void saveEnabledOptionalSidebarItems() {
        final Set<String> names = new HashSet<>();
        for (SidebarItem item : getEnabledOptionalItems()) {
            names.add(item.name());
        }
        // Stores enum names, which getEnabledOptionalItems reads back with valueOf.
        getPreferences().edit().putStringSet(PREF_KEY_ENABLED_OPTIONAL_ITEMS, names).apply();
    }

    /**
     * synchronized so the set is created and loaded only once, even when several threads make the
     * first call.
     */
    private static synchronized Set<SidebarItem> getEnabledOptionalItems() {
        if (enabledOptionalItems == null) {
            enabledOptionalItems = EnumSet.noneOf(SidebarItem.class);
            // A missing preference gives an empty set, so every optional entry starts disabled.
            for (String name : getPreferences().getStringSet(PREF_KEY_ENABLED_OPTIONAL_ITEMS, new HashSet<>())) {
                try {
                    enabledOptionalItems.add(valueOf(name));
                } catch (IllegalArgumentException ignored) {
                    // an item of an older version
                }
            }
        }
        return enabledOptionalItems;
    }

    private static boolean containsName(JSONArray names, String name) {
        // A linear scan for each name, which makes the merge in saveSortedSidebarItems quadratic
        // in the number of names.
        for (int i = 0; i < names.length(); i++) {
            if (name.equals(names.optString(i))) {
                return true;
            }
        }
        return false;
    }

    private static SharedPreferences getPreferences() {
        // Requires the application instance to exist already.
        return PreferenceManager.getDefaultSharedPreferences(FolApplication.getInstance());
    }
}
