/*
 * Keeps the user's sidebar item order as a list of item names. The constructor reads it once from
 * the default shared preferences, where it is stored as a JSON array string. When nothing is
 * stored, every SidebarItem name is used in declaration order. getSortedNames then hands out that
 * same list on each call.
 */
package de.obvovan.focus.resource.sidebar;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import de.obvovan.focus.FolApplication;
import android.text.TextUtils;
import de.obvovan.focus.util.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class SidebarSortSequenceHolder {

	private final List<String> userSidebarItemsNamesSortSequence;

	SidebarSortSequenceHolder() {
		userSidebarItemsNamesSortSequence = fetchSortSequence();
	}

	/**
	 * Returns the holder's own list, not a copy, so additions or removals by one caller are seen
	 * by every later caller.
	 */
	List<String> getSortedNames() {
		return userSidebarItemsNamesSortSequence;
	}

	/**
	 * Get the List of SiderbarItem names sequence.
	 */
	private List<String> fetchSortSequence() {
		// A CopyOnWriteArrayList lets callers iterate while another thread changes the list
		// without a ConcurrentModificationException.
		List<String> userSidebarItemsNamesSortSequence = new CopyOnWriteArrayList<>();
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(FolApplication.getInstance());
		String sortedSidebarItems = sharedPreferences.getString("PREF_KEY_SIDEBAR_SORTING", null);
		try {
			JSONArray jsonSidebarItemNamesSortSequence;
			// A null or empty preference falls back to the default order; a stored ["B","A"]
			// instead yields B, then A.
			if (TextUtils.isEmpty(sortedSidebarItems)) {
				jsonSidebarItemNamesSortSequence = new JSONArray(createSidebarItemNameList());
			} else {
				jsonSidebarItemNamesSortSequence = new JSONArray(sortedSidebarItems);
			}
			for (int i = 0, length = jsonSidebarItemNamesSortSequence.length(); i < length; i++) {
				userSidebarItemsNamesSortSequence.add(jsonSidebarItemNamesSortSequence.getString(i));
			}
		} catch (JSONException e) {
			if (Utils.isLoggingEnabled()) {
				Log.e(Utils.getLogTag("NavigationDrawerAdapter", "getSidebarItemNameSortSequence"), "Failed to parse sortedSidebarItems", e);
			}
		}
		return userSidebarItemsNamesSortSequence;
	}

	private List<String> createSidebarItemNameList() {
		List<String> sidebarItemsNames = new ArrayList<>(SidebarItem.values().length);
		for (SidebarItem sidebarItem : SidebarItem.values()) {
			sidebarItemsNames.add(sidebarItem.name());
		}
		return sidebarItemsNames;
	}
}
