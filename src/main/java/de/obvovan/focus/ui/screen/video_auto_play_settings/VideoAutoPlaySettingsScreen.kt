/*
 * Renders a settings screen where the user picks one of three video auto-play preferences with
 * radio buttons. The view model, obtained through Hilt, exposes the current preference as a flow
 * that the screen collects as Compose state. Each radio button compares that value to its own enum
 * constant to decide whether it is selected, and tapping it hands that constant back to the view
 * model. When the screen first enters composition it calls onViewShowed once.
 */
package de.obvovan.focus.ui.screen.video_auto_play_settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel

import de.obvovan.focus.domain.model.VideoAutoPlayPreference
import de.obvovan.focus.ui.common.FolAppBar
import de.obvovan.focus.ui.common.RadioButtonWithLabel
import de.obvovan.focus.ui.theme.gray50
import de.obvovan.focus.R

/**
 * Shared horizontal inset for the three option rows and the info row, so their left edges line up.
 */
private val horizontalPadding = 24.dp
/**
 * Applied once, as a gap above the first option only.
 */
private val verticalPadding = 8.dp

/**
 * Provides the Settings Screen.
 *
 * @param onBackClick will be triggered when the back arrow is clicked.
 */
@Composable
fun VideoAutoPlaySettingsScreen(onBackClick: () -> Unit) {
    // remember keeps the same host across recompositions, so a snackbar being shown is not lost
    // when the screen redraws.
    val snackBarHostState = remember { SnackbarHostState() }
    val viewModel: VideoAutoPlaySettingsViewModel = hiltViewModel()
    // The by-delegate makes this composable recompose whenever the flow emits, which moves the
    // selected mark to the matching button.
    val preference by viewModel.autoPlayPreference.collectAsState()

    // With Unit as key the block runs once per entry into composition, not on every recomposition.
    LaunchedEffect(Unit) {
        viewModel.onViewShowed()
    }

    Scaffold(
        topBar = {
            FolAppBar(
                title = stringResource(R.string.video_auto_play_title),
                onBackClick = onBackClick
            )
        },
        snackbarHost = {
            SnackbarHost(
                hostState = snackBarHostState,
                snackbar = { Snackbar(snackbarData = it) }
            )
        }
    ) { contentPadding ->
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .padding(contentPadding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(modifier = Modifier.height(verticalPadding))
            // The buttons hold no selection state of their own. A tap only calls the view model,
            // so the mark moves once it emits the new value. For example, if it emits
            // WIFI_ONLY_ENABLED, only the second button shows as selected.
            RadioButtonWithLabel(
                modifier = Modifier.padding(horizontal = horizontalPadding),
                label = stringResource(R.string.video_auto_play_mobile_wlan_label),
                selected = preference == VideoAutoPlayPreference.ALWAYS_ENABLED,
                onSelect = { viewModel.onSwitchCheckedChange(VideoAutoPlayPreference.ALWAYS_ENABLED) }
            )
            RadioButtonWithLabel(
                modifier = Modifier.padding(horizontal = horizontalPadding),
                label = stringResource(R.string.video_auto_play_only_wlan_label),
                selected = preference == VideoAutoPlayPreference.WIFI_ONLY_ENABLED,
                onSelect = { viewModel.onSwitchCheckedChange(VideoAutoPlayPreference.WIFI_ONLY_ENABLED) }
            )
            RadioButtonWithLabel(
                modifier = Modifier.padding(horizontal = horizontalPadding),
                label = stringResource(R.string.video_auto_play_no_auto_label),
                selected = preference == VideoAutoPlayPreference.DISABLED,
                onSelect = { viewModel.onSwitchCheckedChange(VideoAutoPlayPreference.DISABLED) }
            )
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = horizontalPadding),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Explanatory note under the options, drawn in gray so it reads as secondary to
                // the choices above.
                Text(
                    text = stringResource(R.string.video_auto_play_info_label),
                    color = gray50,
                    style = MaterialTheme.typography.displaySmall
                )
            }
        }
    }
}
