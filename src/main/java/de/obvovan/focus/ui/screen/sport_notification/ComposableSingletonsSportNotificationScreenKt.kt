/*
 * Holds a composable lambda that renders the teams screen for a navigation back stack entry; when
 * the entry has no arguments or no competition value, the screen receives null.
 */
package de.obvovan.focus.ui.screen.sport_notification

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import de.obvovan.focus.ui.screen.sport_notification_teams.SportNotificationTeamsScreen

object ComposableSingletonsSportNotificationScreenKt {
    // Teams destination content: passes the optional "competition" route argument on
    internal val `lambda$1779110773`: @Composable (NavBackStackEntry) -> Unit = { navBackStackEntry ->
        SportNotificationTeamsScreen(navBackStackEntry.arguments?.getString("competition"))
    }
}
