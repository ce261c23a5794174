/*
 * Picks the overview poll entry for a page or ressort from the list fetched from remote config,
 * and returns it only when that entry is enabled.
 */
package de.obvovan.focus.advertising.opinary.overview

import de.obvovan.focus.advertising.opinary.OpinaryRemoteConfig
import de.obvovan.focus.resource.Ressorts

class OpinaryEntityResolver {

    /**
     * Fetched on first use and kept for this resolver's lifetime. A null list makes both resolve
     * methods return null.
     */
    private val entities: List<OpinaryOverviewEntity>? by lazy {
        OpinaryRemoteConfig().fetchOpinaryOverviewItemEntity()
    }

    fun resolveTopEntity(urlPath: String): OpinaryOverviewEntity? {
        // Strips leading and trailing slashes, so "/news/" matches a placement of "news".
        val sanitizedPath = urlPath.trim('/')

        // find stops at the first match, so a disabled first match gives null even if a later
        // matching entry is enabled.
        val topEntity = entities?.find { it.placement == sanitizedPath && it.position.section == "top_news" }

        if (topEntity?.enabled == true) {
            return topEntity
        }
        return null
    }

    fun resolveRessortEntity(ressorts: Ressorts): OpinaryOverviewEntity? {
        // Compares section to the ressort name ignoring case. As above, only the first match is
        // checked for enabled.
        val ressortEntity = entities?.find { it.position.section.equals(ressorts.ressortName, true) }

        if (ressortEntity?.enabled == true) {
            return ressortEntity
        }
        return null
    }
}
