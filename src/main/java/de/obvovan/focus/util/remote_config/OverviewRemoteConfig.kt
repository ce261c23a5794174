/*
 * Reads from remote config whether election items appear in the overview, evaluated again on every
 * access of the property.
 */
package de.obvovan.focus.util.remote_config

class OverviewRemoteConfig : BaseRemoteConfig() {
    val overviewElectionItemsEnabled: Boolean
        get() = getBoolean(OVERVIEW_ELECTION_ITEMS_ENABLED)

    private companion object {
        const val OVERVIEW_ELECTION_ITEMS_ENABLED = "overview_election_items_enabled"
    }
}
