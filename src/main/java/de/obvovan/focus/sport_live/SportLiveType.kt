package de.obvovan.focus.sport_live

import android.net.Uri
import de.obvovan.focus.R
import de.obvovan.focus.settings.geek.host.HostPreferenceConfig

/**
 * The sport-live competitions. [category] is the tracking category of a competition's screens,
 * [pathSegment] the folder of its feeds on the sport host (host/segment/feed.json).
 */
enum class SportLiveType(val category: String, val pathSegment: String) {
    UNDEFINED("undefined-special", ""),
    BUNDESLIGA("bundesliga-special", "bundesliga"),
    BUNDESLIGA2("2. bundesliga-special", "bundesliga2"),
    DFB_POKAL("dfb-pokal-special", "dfb-pokal"),
    CHAMPIONS_LEAGUE("champions league-special", "champions-league"),
    EUROPA_LEAGUE("europa league-special", "europa-league"),
    PREMIER_LEAGUE("premier-league-special", "premier-league"),
    PRIMERA_DIVISION("primera-division-special", "primera-division"),
    CHAMPIONSHIP("championship-special", "championship"),
    WM_QUALI("wm2018-quali-special", "wm-quali"),
    CLUB_WORLD_CUP("club_world_cup-special", "club-world-cup"),
    WOMEN_EUROPEAN_CHAMPIONSHIP("women_european_championship-special", "women-european-championship"),
    FORMULA_ONE("formel1-special", "formel1");

    /**
     * The url of one of this competition's feeds on the current sport host; the caller appends
     * the query parameters.
     */
    fun getUrlBuilder(lastPathSegment: UrlLastPathSegment): Uri.Builder =
        Uri.parse(HostPreferenceConfig.fetchCurrentHostOnly(R.array.sport_host_config_array))
            .buildUpon()
            .appendPath(pathSegment)
            .appendPath(lastPathSegment.pathSegment)

    companion object {
        /**
         * The type of the given constant name (deep-link segments are uppercased to it), null for
         * an unknown name.
         */
        fun getByString(name: String?): SportLiveType? = entries.firstOrNull { it.name == name }
    }
}
