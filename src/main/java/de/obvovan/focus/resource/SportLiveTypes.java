/*
 * Enumerates the sport live specials; each constant stores two strings, and getCategory returns
 * the first, e.g. BUNDESLIGA gives "bundesliga-special".
 */
package de.obvovan.focus.resource;

import java.util.HashMap;
import java.util.Map;

public enum SportLiveTypes {

	WORLD_CUP("wm2014-special", "WM 2014"),
	PRIMERA_DIVISION("primera-division-special", "Primera Division"),
	PREMIER_LEAGUE("premier-league-special", "Premier League"),
	BUNDESLIGA("bundesliga-special", "Bundesliga"),
	BUNDESLIGA_2("2. bundesliga-special", "2. Bundesliga"),
	DFB_POKAL("dfb-pokal-special", "DFB-Pokal"),
	CHAMPIONS_LEAGUE("champions league-special", "Champions League"),
	WM_QUALI("wm2018-quali-special", "WM Qualifikation"),
	EUROPA_LEAGUE("europa league-special", "Europa League"),
	FORMULA_ONE("formel1-special", "Formel1");

	/**
	 * Keyed by toString(), which for these constants is the constant name, such as "WORLD_CUP".
	 */
	private static final Map<String, SportLiveTypes> map = new HashMap<String, SportLiveTypes>();

	private String category;
	private String special;

	static {
		// Static initializers run in textual order after the constants are created, so the map
		// field must stay declared above this block or it is still null here.
		for (SportLiveTypes item : values())
			map.put(item.toString(), item);
	}

	SportLiveTypes(String category, String special) {
		this.category = category;
		this.special = special;
	}

	public String getCategory() {
		return category;
	}
}
