/*
 * Renders the team-notification settings for one sport as a Compose screen driven by
 * SportNotificationTeamsViewModel. The view model is built from the initial sport, and the screen
 * observes its UI model flow and search text flow to show a searchable team list, a spinner, or an
 * error view with retry. Input only goes one way: search edits, switch toggles and retry clicks
 * call view model methods, and the screen changes only when those flows emit. A separate channel
 * from the view model triggers a no-connection toast. SportNotificationTeamItem draws one row with
 * a team icon and a labelled switch.
 */
package de.obvovan.focus.ui.screen.sport_notification_teams

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import coil.compose.AsyncImage
import de.obvovan.focus.R
import de.obvovan.focus.ext.showToast
import de.obvovan.focus.ui.common.SETTINGS_HORIZONTAL_PADDING
import de.obvovan.focus.ui.common.SwitchWithLabel
import de.obvovan.focus.ui.screen.sport_notification_teams.model.SportNotificationTeam
import de.obvovan.focus.ui.screen.sport_notification_teams.model.SportNotificationTeamsUiModel
import de.obvovan.focus.ui.theme.Blue20
import de.obvovan.focus.ui.theme.White10
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.receiveAsFlow

@Composable
fun SportNotificationTeamsScreen(initialSport: String) {
  // The view model is created through its assisted Factory, so initialSport is passed in at
  // construction.
  val viewModel = hiltViewModel<SportNotificationTeamsViewModel, SportNotificationTeamsViewModel.Factory> { factory ->
    factory.create(initialSport)
  }

  // Read during composition so the toast collector below has a Context without touching
  // composition locals inside the coroutine.
  val context = LocalContext.current

  // Keyed on Unit, so the collector starts once per entry into composition. receiveAsFlow leaves
  // the channel open when this collection is cancelled.
  LaunchedEffect(Unit) {
    // Each element received from the channel shows one toast, and a channel element goes to only
    // one receiver.
    viewModel.noConnectionToastChannel.receiveAsFlow().collectLatest {
      context.showToast(R.string.no_connection_message)
    }
  }

  // The state is nullable; null matches none of the branches below and falls into the else branch,
  // which draws nothing.
  val viewState: SportNotificationTeamsUiModel? by viewModel.teamsUiModelFlow.collectAsState()
  val searchText: String by viewModel.searchTextFlow.collectAsState()

  when (val state = viewState) {
    is SportNotificationTeamsUiModel.Teams -> {
      Column {
        val keyboardController = LocalSoftwareKeyboardController.current
        // Both the focused and unfocused container colours are set to surface, so the field keeps
        // the same background when it gains focus.
        val colors = TextFieldDefaults.colors().copy(
          focusedContainerColor = MaterialTheme.colorScheme.surface,
          unfocusedContainerColor = MaterialTheme.colorScheme.surface
        )

        // The field is controlled: its text comes from searchTextFlow and every edit goes to
        // onSearchQueryChanged, so the typed text appears only once the view model emits it. The
        // Search IME action only hides the keyboard.
        TextField(
          value = searchText,
          onValueChange = { viewModel.onSearchQueryChanged(it) },
          modifier = Modifier.fillMaxWidth(),
          placeholder = {
            Text(text = stringResource(id = R.string.notification_settings_sports_search_placeholder_text))
          },
          leadingIcon = {
            Icon(painter = painterResource(id = R.drawable.ic_search), modifier = Modifier.size(24.dp), contentDescription = null)
          },
          keyboardOptions = KeyboardOptions.Default.copy(imeAction = ImeAction.Search),
          keyboardActions = KeyboardActions(onSearch = {
            keyboardController?.hide()
          }),
          colors = colors
        )

        LazyColumn {
          // Items are addressed by index with no key, so rows are identified by their position in
          // teamList.
          items(state.teamList.size) { index ->
            val team = state.teamList[index]
            // The callback passes the row's team and the new checked value to the view model; the
            // row itself keeps no local switch state.
            SportNotificationTeamItem(
              team = team,
              onSwitchChange = { switchedTeam, isChecked -> viewModel.onTeamSwitchCheckedChange(switchedTeam, isChecked) },
              modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = SETTINGS_HORIZONTAL_PADDING)
            )
          }
        }
      }
    }

    is SportNotificationTeamsUiModel.Loading -> {
      // Fills the screen so the spinner sits in the centre while teams load.
      Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        CircularProgressIndicator()
      }
    }

    is SportNotificationTeamsUiModel.Error -> {
      Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
      ) {
        Text(stringResource(id = R.string.simple_error_message))
        Spacer(modifier = Modifier.size(8.dp))
        // Retrying is left entirely to the view model, which decides what the next state is.
        Button(
          onClick = { viewModel.onRetryClicked() },
          colors = ButtonDefaults.buttonColors(
            containerColor = Blue20,
            contentColor = White10
          )
        ) {
          Text(stringResource(R.string.retry_button_text))
        }
      }
    }

    else -> {
      // ignored
    }
  }
}

/**
 * Draws one team row; the switch always shows team.selected as given, so a toggle shows up only
 * after a new team object arrives.
 */
@Composable
fun SportNotificationTeamItem(
  team: SportNotificationTeam, onSwitchChange: (SportNotificationTeam, Boolean) -> Unit, modifier: Modifier = Modifier
) {
  Row(
    modifier = modifier,
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.Top,
  ) {
    // Centred vertically on its own, overriding the Row's Top alignment, and scaled to fill the
    // 48dp height after 4dp vertical padding.
    AsyncImage(
      model = team.iconUrl,
      contentDescription = team.name,
      modifier = Modifier
        .size(48.dp)
        .align(Alignment.CenterVertically)
        .padding(vertical = 4.dp),
      contentScale = ContentScale.FillHeight
    )
    Spacer(modifier = Modifier.width(8.dp))
    // Arguments are positional: label, checked state, change callback, then 1 and
    // TextOverflow.Ellipsis for the label.
    SwitchWithLabel(
      team.name, team.selected, { onSwitchChange(team, it) }, 1, TextOverflow.Ellipsis
    )
  }
}
