/*
 * Hosts a nested navigation flow for sport notification settings inside a scaffold whose app bar
 * title follows the current destination. A listener registered on the nav controller maps each
 * destination route back to a SportNotificationDestination entry and turns it into a string
 * resource for the title. On the Teams route, the title comes from the competition argument.
 * Settings is the start screen and leads to Competitions, which opens Teams either for one
 * competition key or for all competitions. Back presses pop this inner stack first, and leave the
 * flow only when nothing is left to pop.
 */
package de.obvovan.focus.ui.screen.sport_notification

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import de.obvovan.focus.R
import de.obvovan.focus.domain.model.CompetitionType
import de.obvovan.focus.ui.common.FolAppBar
import de.obvovan.focus.ui.screen.sport_notification_competitions.SportNotificationCompetitionsScreen
import de.obvovan.focus.ui.screen.sport_notification_settings.SportNotificationSettingsScreen
import de.obvovan.focus.ui.screen.sport_notification_teams.SportNotificationTeamsScreen

@Composable
fun SportNotificationScreen(
    onBackClick: () -> Unit,
) {
    val navController = rememberNavController()
    // Remembered state, so title changes made by the listener recompose the app bar; it stays
    // empty until the first destination change fires.
    val topAppBarTitle = remember { mutableStateOf("") }
    val context = LocalContext.current
    // Keyed on Unit, so the listener is added once when this composable enters composition, not
    // again on every recomposition.
    LaunchedEffect(Unit) {
        navController.addOnDestinationChangedListener { _, destination, arguments ->
            val routeDestination = if (destination.route != null) {
                // Compares the route template, not the filled-in path, so a Teams destination
                // matches whatever competition key was substituted.
                SportNotificationDestination.entries.find { it.route == destination.route }
            } else {
                null
            }

            topAppBarTitle.value = if (routeDestination == SportNotificationDestination.Teams) {
                val competitionType =
                    arguments?.getString("competition")
                // A missing or unknown key makes valueOfOrNull return null, which falls through to
                // the generic teams title.
                CompetitionType.valueOfOrNull(competitionType)
                    ?.let { context.getString(it.nameResId) } ?: context.getString(
                    R.string.tor_alarm_teams
                )
            } else {
                // Any route with no matching entry falls back to the settings title.
                context.getString(routeDestination?.titleResId ?: R.string.tor_alarm_settings_title)
            }
        }
    }
    // navigateUp returns false at the start destination, and only then is onBackClick called to
    // leave the whole flow.
    Scaffold(
        topBar = {
            FolAppBar(title = topAppBarTitle.value,
                onBackClick = { if (!navController.navigateUp()) onBackClick() })
        },
    ) { paddingValues ->
        NavHost(
            navController = navController,
            startDestination = SportNotificationDestination.Settings.route,
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
        ) {
            composable(route = SportNotificationDestination.Settings.route) {
                SportNotificationSettingsScreen(onNavigateToCompetitions = {
                    navController.navigate(SportNotificationDestination.Competitions.route)
                })
            }

            composable(route = SportNotificationDestination.Competitions.route) {
                SportNotificationCompetitionsScreen(
                    onCompetitionItemClicked = { competitionType ->
                        val competitionMainRoute = SportNotificationDestination.Teams.route
                            .replace("{competition}",
                                competitionType.key)
                        navController.navigate(competitionMainRoute)
                    },
                    onAllCompetitionsClick = {
                        navController.navigate(SportNotificationDestination.Teams.route)
                    },
                )
            }

            composable(route = SportNotificationDestination.Teams.route,
                arguments = listOf(navArgument("competition") {
                    type = NavType.StringType
                    // Nullable lets Teams open with no competition; the screen then gets an empty
                    // string through orEmpty.
                    nullable = true
                }),
                content = { backStackEntry ->
                    SportNotificationTeamsScreen(
                        initialSport = backStackEntry.arguments?.getString("competition").orEmpty()
                    )
                })
        }
    }
}
