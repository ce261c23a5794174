/*
 * Shows two groups of radio buttons, one per host environment family (AWS and CTF), and lets the
 * user pick an entry in each. The view model exposes each group as a state flow of a map from
 * environment to a selected flag. The screen collects both flows, draws one button per map entry
 * in the map's iteration order, and sends clicks back to the view model, which holds all selection
 * state. A button shows as checked only after the view model emits a new map, which recomposes the
 * lists.
 */
package de.obvovan.focus.ui.screen.retrofit_host_settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import de.obvovan.focus.R
import de.obvovan.focus.ui.common.FolAppBar
import de.obvovan.focus.ui.common.RadioButtonWithLabel
import de.obvovan.focus.ui.common.SETTINGS_HORIZONTAL_PADDING
import de.obvovan.focus.ui.common.SETTINGS_VERTICAL_HALF_PADDING
import de.obvovan.focus.ui.common.SETTINGS_VERTICAL_PADDING
import de.obvovan.focus.ui.common.SettingsTitle

@Composable
fun RetrofitHostSettingsScreen(onBackClick: () -> Unit) {
    // hiltViewModel scopes the view model to the nearest ViewModelStoreOwner, so its state
    // survives recomposition.
    val vm: RetrofitHostSettingsViewModel = hiltViewModel()
    // collectAsState without an initial value is defined only for StateFlow, whose current value
    // becomes the first state. Each later emission recomposes the lists below.
    val awsHostsEnvState = vm.awsEnvListFlow.collectAsState()
    val ctfHostsEnvState = vm.ctfEnvListFlow.collectAsState()

    Scaffold(
        topBar = {
            FolAppBar(
                title = stringResource(
                    R.string.prefs_geek_screen_retrofit_debug_title
                ),
                onBackClick = onBackClick,
            )
        },
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(innerPadding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // All content sits in one item, so it is composed as a single block rather than row by
            // row, but it can still scroll when the lists outgrow the screen.
            LazyColumn {
                item {
                    Spacer(modifier = Modifier.height(SETTINGS_VERTICAL_PADDING))
                    SettingsTitle(text = stringResource(id = R.string.retrofit_env_aws_title))
                    Spacer(modifier = Modifier.height(SETTINGS_VERTICAL_HALF_PADDING))
                    Column(
                        modifier = Modifier
                            .padding(horizontal = SETTINGS_HORIZONTAL_PADDING),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // Each entry splits into the environment and its selected flag. For a map
                        // of three environments where only the second is true, three buttons
                        // appear and only the second is checked. An empty map leaves just the
                        // title.
                        awsHostsEnvState.value.entries.forEach { (hostEnv, isSelected) ->
                            RadioButtonWithLabel(
                                modifier = Modifier,
                                label = hostEnv.getVisualName(),
                                selected = isSelected,
                                onSelect = { vm.onAwsEnvSelected(hostEnv) },
                                fontSize = 14.sp,
                            )
                        } // forEach
                    }

                    // A full-height gap separates the AWS group from the CTF group, which repeats
                    // the same layout.
                    Spacer(modifier = Modifier.height(SETTINGS_VERTICAL_PADDING))
                    SettingsTitle(text = stringResource(id = R.string.retrofit_env_ctf_title))
                    Spacer(modifier = Modifier.height(SETTINGS_VERTICAL_HALF_PADDING))
                    Column(
                        modifier = Modifier
                            .padding(horizontal = SETTINGS_HORIZONTAL_PADDING),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // Clicks here go to the CTF handler, not the AWS one; whether one group's
                        // choice affects the other is decided in the view model.
                        ctfHostsEnvState.value.entries.forEach { (hostEnv, isSelected) ->
                            RadioButtonWithLabel(
                                modifier = Modifier,
                                label = hostEnv.getVisualName(),
                                selected = isSelected,
                                onSelect = { vm.onCtfEnvSelected(hostEnv) },
                                fontSize = 14.sp,
                            )
                        } // forEach
                    }
                    // Trailing gap so the last button does not sit flush against the bottom of the
                    // list.
                    Spacer(modifier = Modifier.height(SETTINGS_VERTICAL_PADDING))
                }  // item
            }  // LazyColumn
        }  // parent Column
    }  // Scaffold
}
