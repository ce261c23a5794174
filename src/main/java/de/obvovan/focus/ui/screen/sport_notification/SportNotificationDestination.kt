/*
 * Lists the sport notification navigation routes with their title resources; the teams route
 * carries competition as an optional query argument.
 */
package de.obvovan.focus.ui.screen.sport_notification

import de.obvovan.focus.R

enum class SportNotificationDestination(val route: String, val titleResId: Int) {
    Settings("settings", R.string.tor_alarm_settings_title),
    Competitions("competitions", R.string.tor_alarm_teams),
    Teams("teams/?competition={competition}", R.string.tor_alarm_settings_title),
}
