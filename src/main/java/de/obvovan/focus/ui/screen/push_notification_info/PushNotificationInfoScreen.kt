/*
 * Shows a debug view of push notification state: a radio group for choosing the push environment,
 * the channel and subscription IDs as selectable text, the known topics with their subscription
 * status, and a list of sport attributes. PushNotificationInfoScreen gets its view model from Hilt
 * and collects three of its flows as Compose state, so each new emission recomposes the list.
 * Picking an environment only hands the key to the view model. The radio buttons change only when
 * the environment flow emits a new map. TopicRow draws one topic line and is used once per topic.
 */
package de.obvovan.focus.ui.screen.push_notification_info

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel

import de.obvovan.focus.R
import de.obvovan.focus.ui.common.FolAppBar
import de.obvovan.focus.ui.common.RadioButtonWithLabel
import de.obvovan.focus.ui.common.SETTINGS_HORIZONTAL_PADDING
import de.obvovan.focus.ui.common.SETTINGS_VERTICAL_HALF_PADDING
import de.obvovan.focus.ui.common.SETTINGS_VERTICAL_PADDING
import de.obvovan.focus.ui.common.SettingsElement
import de.obvovan.focus.ui.common.SettingsTitle
import de.obvovan.focus.ui.screen.news_push.model.TopicUiModel
import de.obvovan.focus.ui.theme.Green10
import de.obvovan.focus.ui.theme.Red10

@Composable
fun PushNotificationInfoScreen(onBackClick: () -> Unit) {
    // hiltViewModel ties the instance to the current ViewModelStoreOwner, so recomposition and
    // configuration changes reuse the same view model and its flows instead of creating new ones.
    val viewModel: PushNotificationInfoViewModel = hiltViewModel<PushNotificationInfoViewModel>()
    // collectAsState without an initial value is only available on StateFlow, so each of these
    // three flows already holds a current value at the first composition.
    val topics = viewModel.pushTopicsFlow.collectAsState()
    val sportAttributes = viewModel.sportAttributesFlow.collectAsState()
    val environments = viewModel.pushEnvListFlow.collectAsState()

    Scaffold(
        topBar = {
            FolAppBar(
                title = stringResource(R.string.prefs_geek_screen_push_start_debug_title),
                onBackClick = onBackClick
            )
        }
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(innerPadding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The whole header goes into a single lazy item, so the environment group, both IDs
            // and the topics title are composed and scrolled as one block ahead of the per-topic
            // rows.
            LazyColumn {
                item {
                    Spacer(modifier = Modifier.height(SETTINGS_VERTICAL_PADDING))
                    SettingsTitle(text = stringResource(R.string.push_notification_env))
                    Spacer(modifier = Modifier.height(SETTINGS_VERTICAL_HALF_PADDING))
                    Column(modifier = Modifier.padding(horizontal = SETTINGS_HORIZONTAL_PADDING)) {
                        // Each map entry becomes one radio button, labelled with the key's name.
                        // The entry's value is what is passed as selected, so the checked state
                        // comes from the view model's map and not from any local click state.
                        environments.value.forEach { entry ->
                            val key = entry.key
                            val selected = entry.value
                            // onSelect forwards only the key. If the view model does not emit an
                            // updated map, the tapped button stays unchecked.
                            RadioButtonWithLabel(
                                modifier = Modifier,
                                label = key.name,
                                selected = selected,
                                onSelect = { viewModel.onEnvironmentSelected(key) }
                            )
                        }
                    }
                    Spacer(modifier = Modifier.height(SETTINGS_VERTICAL_HALF_PADDING))
                    // The selection container lets the user long-press and copy the ID, which is
                    // needed for values that are long and meant to be pasted elsewhere.
                    SelectionContainer {
                        SettingsElement(
                            title = stringResource(R.string.push_notification_channel_id),
                            modifier = Modifier.fillMaxWidth(),
                            text = viewModel.channelIdText.value
                        )
                    }
                    Spacer(modifier = Modifier.height(SETTINGS_VERTICAL_HALF_PADDING))
                    SelectionContainer {
                        SettingsElement(
                            title = stringResource(R.string.push_notification_subscription_id),
                            modifier = Modifier.fillMaxWidth(),
                            text = viewModel.subscriptionIdText.value
                        )
                    }
                    Spacer(modifier = Modifier.height(SETTINGS_VERTICAL_PADDING))
                    SettingsTitle(text = stringResource(R.string.push_notification_topics))
                    Spacer(modifier = Modifier.height(SETTINGS_VERTICAL_HALF_PADDING))
                }
                // Rows are created by index into the current topic list. For three topics, indices
                // 0, 1 and 2 each compose one TopicRow.
                items(topics.value.size) { index -> TopicRow(topics.value[index]) }
                item { HorizontalDivider() }
                // An empty attribute list adds a single italic placeholder row. The items call
                // below then gets a count of zero and adds nothing, so either the placeholder or
                // the attributes show, never both.
                if (sportAttributes.value.isEmpty()) {
                    item {
                        Text(
                            text = stringResource(R.string.empty_list),
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = SETTINGS_HORIZONTAL_PADDING),
                            style = MaterialTheme.typography.bodySmall,
                            textAlign = TextAlign.Center,
                            fontStyle = FontStyle.Italic,
                            color = MaterialTheme.colorScheme.onSurface
                        )
                    }
                }
                // Each sport attribute string is shown as its own small text row, indented like
                // the settings elements above it.
                items(sportAttributes.value.size) { index ->
                    Text(
                        text = sportAttributes.value[index],
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = SETTINGS_HORIZONTAL_PADDING),
                        style = MaterialTheme.typography.bodySmall
                    )
                }
                // The closing divider separates the attribute list from the empty space below it,
                // matching the divider that opens the list.
                item { HorizontalDivider() }
            }
        }
    }
}

/**
 * Lays out one topic as its name, its ID and a status icon, from left to right across the full
 * width.
 */
@Composable
fun TopicRow(topicUiModel: TopicUiModel) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = SETTINGS_HORIZONTAL_PADDING),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The name is cut to one line with an ellipsis, so long topic names never push the ID or
        // the icon out of the row.
        Text(
            text = topicUiModel.name,
            modifier = Modifier.weight(.5f),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.bodySmall
        )
        SelectionContainer {
            Text(
                text = topicUiModel.id,
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 4.dp),
                textAlign = TextAlign.Start,
                maxLines = 1,
                style = MaterialTheme.typography.bodySmall
            )
        }
        // One flag picks both the icon and its tint: a check circle in Green10 when subscribed, a
        // plain circle in Red10 otherwise. With a null contentDescription, accessibility services
        // announce nothing for the icon.
        Image(
            painter = painterResource(
                id = if (topicUiModel.isSubscribed) {
                    R.drawable.ic_check_circle
                } else {
                    R.drawable.ic_circle
                }
            ),
            contentDescription = null,
            modifier = Modifier.padding(start = 8.dp),
            alignment = Alignment.CenterEnd,
            colorFilter = ColorFilter.tint(
                color = if (topicUiModel.isSubscribed) {
                    Green10
                } else {
                    Red10
                }
            )
        )
    }
}
