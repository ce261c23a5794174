/*
 * Renders a dismissible sport card in Compose that shows live events from SportWidgetViewModel and
 * opens football ticker screens when a match is tapped. SportWidget collects the enabled flag and
 * the UI state from the view model, draws SportWidgetHeader plus a layout chosen by event count
 * and screen size, and reports card taps, close taps and remove-dialog answers back to the view
 * model. Navigation runs the other way: the view model emits MatchDetailNavigation events,
 * SportWidget collects them, and handleFootballTileNavigation maps the competition type to an
 * activity through getGameActivityClass and starts it with the event data as extras.
 */
package de.obvovan.focus.ui.widget.sport.view

import android.content.Context
import android.content.Intent
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.obvovan.focus.R
import de.obvovan.focus.domain.model.CompetitionType
import de.obvovan.focus.geek.DeviceProperties
import de.obvovan.focus.util.IntentUtils
import de.obvovan.focus.overview.OverviewFragment
import de.obvovan.focus.settings.theme.AppThemeProvider
import de.obvovan.focus.sport_live.football.BaseFootballTickerActivity
import de.obvovan.focus.sport_live.football.CalendarEvent
import de.obvovan.focus.sport_live.football.bundesliga.BundesligaTickerActivity
import de.obvovan.focus.sport_live.football.bundesliga2.Bundesliga2TickerActivity
import de.obvovan.focus.sport_live.football.championship.ChampionshipTickerActivity
import de.obvovan.focus.sport_live.football.cl.ChampionsLeagueTickerActivity
import de.obvovan.focus.sport_live.football.dfb.DfbPokalTickerActivity
import de.obvovan.focus.sport_live.football.europa_league.EuropaLeagueTickerActivity
import de.obvovan.focus.ui.common.SimpleAlertDialog
import de.obvovan.focus.ui.theme.Gray20
import de.obvovan.focus.ui.theme.Gray50
import de.obvovan.focus.ui.theme.Gray80
import de.obvovan.focus.ui.theme.Gray90
import de.obvovan.focus.ui.theme.Red20
import de.obvovan.focus.ui.theme.White20
import de.obvovan.focus.ui.widget.sport.model.SportEventUiModel
import de.obvovan.focus.ui.widget.sport.model.SportWidgetNavigationEvent
import de.obvovan.focus.ui.widget.sport.model.SportWidgetUiModel

/**
 * Spacing shared by the header, the card and the event layouts; the two public values are also
 * used as gaps between event cards.
 */
val SW_CONTENT_PADDING = 8.dp
val SW_LARGE_CONTENT_PADDING = 20.dp
private val SW_CARD_PADDING = 16.dp

/**
 * Draws the close icon and the title as siblings in one Box, so the title is centered across the
 * full width regardless of the icon's size.
 */
@Composable
fun SportWidgetHeader(darkMode: Boolean, onCloseClicked: () -> Unit) {
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopStart
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_close_circle),
            contentDescription = "Close",
            modifier = Modifier
                .padding(SW_CONTENT_PADDING)
                .clickable { onCloseClicked() },
            tint = if (darkMode) Gray20 else Gray50
        )

        // The title joins two string resources with a space and colors only the second part Red20.
        val text = buildAnnotatedString {
            append(stringResource(id = R.string.sport_daily_widget_title_1))
            append(" ")
            withStyle(SpanStyle(color = Red20)) {
                append(stringResource(id = R.string.sport_daily_widget_title_2))
            }
        }
        val style = MaterialTheme.typography.titleLarge.copy(
            fontWeight = FontWeight.Black,
            letterSpacing = 1.sp
        )

        Text(
            text = text,
            modifier = Modifier.align(Alignment.Center),
            color = if (darkMode) Gray20 else Gray90,
            style = style
        )
    }
}

/**
 * trackingIndex defaults to -1 and is passed unchanged to onViewShowed together with the page name
 * taken from the context.
 */
@Composable
fun SportWidget(viewModel: SportWidgetViewModel, trackingIndex: Int = -1) {
    // Starting from false keeps the widget hidden until the enabled flow emits true.
    val widgetEnabled = viewModel.widgetEnabled.collectAsState(false)
    val context = LocalContext.current
    val pageName = OverviewFragment.getChannelNameFromOverviewFragment(context)
    val uiModelState = viewModel.widgetStateFlow.collectAsState()
    val darkMode = AppThemeProvider.isAppInDarkMode()

    // While the widget is disabled nothing below runs, so neither view tracking nor the navigation
    // collector starts; both begin on the first composition where the flag is true.
    if (!widgetEnabled.value) return

    // Keyed on trackingIndex, so the view is reported once per distinct index rather than on every
    // recomposition.
    LaunchedEffect(trackingIndex) {
        viewModel.onViewShowed(trackingIndex, pageName)
    }

    // Keyed on Unit, so a single collector lives as long as this composable is composed and uses
    // the context captured when it started.
    LaunchedEffect(Unit) {
        viewModel.navigationEventFlow.collect { event ->
            when (event) {
                is SportWidgetNavigationEvent.MatchDetailNavigation ->
                    handleFootballTileNavigation(event.sportEvent, event.sportEvent.competitionType, context)
            }
        }
    }

    val containerColor = if (darkMode) Gray80 else White20
    val contentColor = if (darkMode) Gray20 else Gray90

    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = SW_CARD_PADDING, vertical = SW_CONTENT_PADDING),
        colors = CardDefaults.cardColors(
            containerColor = containerColor,
            contentColor = contentColor
        ),
        elevation = CardDefaults.cardElevation(
            defaultElevation = 4.dp
        )
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            SportWidgetHeader(darkMode, { viewModel.onCloseClicked() })

            // Reading the state inside the Card means Loading and Empty still show the header with
            // its close icon.
            when (val state = uiModelState.value) {
                is SportWidgetUiModel.SportLive -> {
                    // Endlessly pulsing alpha shared by the live indicators of all cards
                    val alpha = remember { Animatable(1f) }
                    // The alpha starts at 1, fades to 0 once, then loops 0 to 1 and back with 1000
                    // ms per leg, giving a 2 second pulse; leaving the SportLive branch cancels
                    // the loop.
                    LaunchedEffect(Unit) {
                        alpha.animateTo(0f, tween(1000))
                        while (true) {
                            alpha.animateTo(1f, animationSpec = tween(1000))
                            alpha.animateTo(0f, animationSpec = tween(1000))
                        }
                    }

                    // Large or extra-large devices get 20 dp outer padding instead of 8 dp, and
                    // the bottom padding stays 16 dp either way.
                    val isTabletOrFoldable = DeviceProperties.isLargeOrXLargeDevice()
                    val outerPadding = if (isTabletOrFoldable) SW_LARGE_CONTENT_PADDING else SW_CONTENT_PADDING
                    val contentPadding = PaddingValues(
                        start = outerPadding,
                        end = outerPadding,
                        bottom = SW_CARD_PADDING
                    )

                    // The layout depends on the event count. One event shows a single wide card.
                    // Two events on a large device sit side by side. Every other case, such as two
                    // events on a phone, zero events or three and more, falls through to the
                    // scrolling row of compact cards.
                    when (state.events.size) {
                        1 -> {
                            // On phones the single card uses 16 dp side padding and a centered
                            // layout; on large devices it uses 20 dp and wide padding mode
                            // instead.
                            val cardModifier = Modifier
                                .padding(horizontal = if (isTabletOrFoldable) SW_LARGE_CONTENT_PADDING else SW_CARD_PADDING)
                                .padding(bottom = SW_CARD_PADDING)
                                .align(Alignment.CenterHorizontally)
                            SportEventWideCard(
                                state.events.first(),
                                darkMode,
                                alpha,
                                { viewModel.onSportEventCardClicked(it) },
                                cardModifier,
                                centered = !isTabletOrFoldable,
                                isWidePaddingMode = isTabletOrFoldable
                            )
                        }
                        // The guard only matches when the count is 2 and the device is large, so a
                        // phone with two events reaches the else branch.
                        2 if isTabletOrFoldable -> {
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(contentPadding),
                                horizontalArrangement = Arrangement.spacedBy(
                                    SW_LARGE_CONTENT_PADDING,
                                    Alignment.CenterHorizontally
                                ),
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                // Each card gets weight 1f, so the two cards split the row width
                                // equally after the 20 dp gap.
                                state.events.take(2).forEach { sportEvent ->
                                    SportEventWideCard(
                                        sportEvent,
                                        darkMode,
                                        alpha,
                                        { viewModel.onSportEventCardClicked(it) },
                                        Modifier.weight(1f),
                                        centered = true,
                                        isWidePaddingMode = true
                                    )
                                }
                            }
                        }
                        else -> {
                            // The gap between compact cards is 20 dp on large devices and 8 dp
                            // otherwise, and the row's content padding matches the outer padding
                            // chosen above.
                            val itemSpacing = if (isTabletOrFoldable) SW_LARGE_CONTENT_PADDING else SW_CONTENT_PADDING
                            LazyRow(
                                modifier = Modifier.fillMaxWidth(),
                                contentPadding = contentPadding,
                                horizontalArrangement = Arrangement.spacedBy(
                                    itemSpacing,
                                    Alignment.CenterHorizontally
                                ),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // Items are addressed by index without keys, so the row tracks
                                // each card by its position in the list.
                                items(state.events.size) { i ->
                                    SportEventCard(
                                        state.events[i],
                                        darkMode,
                                        alpha,
                                        onClick = { viewModel.onSportEventCardClicked(it) }
                                    )
                                }
                            }
                        }
                    }
                }
                // The spinner has a 20 dp minimum height plus 32 dp vertical padding, which keeps
                // the card from collapsing while loading.
                SportWidgetUiModel.Loading -> {
                    CircularProgressIndicator(
                        modifier = Modifier
                            .heightIn(
                                min = 20.dp,
                            )
                            .align(Alignment.CenterHorizontally)
                            .padding(vertical = 32.dp),
                        color = if (darkMode) White20 else Red20
                    )
                }
                // Empty draws nothing below the header.
                SportWidgetUiModel.Empty -> {}
            }
        }
    }

    // The dialog is composed only while the view model's flag is true; confirm and dismiss both
    // call back into the view model, which controls when the flag changes.
    if (viewModel.removeAlertVisible.value) {
        val title = stringResource(R.string.sport_widget_confirm_remove_alert_title)
        val message = stringResource(R.string.sport_widget_confirm_remove_alert_message)
        val confirmLabel = stringResource(R.string.remove_button_text)
        val dismissLabel = stringResource(R.string.cancel_button_text)

        SimpleAlertDialog(
            title,
            message,
            confirmLabel,
            dismissLabel,
            { viewModel.onConfirmRemoveAlertClick() },
            { viewModel.onDismissRemoveAlertClick() }
        )
    }
}


/**
 * Only football ticker screens are reached here: the intent carries the event id, a CalendarEvent
 * built from the same model, a true banner flag and the competition type under a literal key.
 */
private fun handleFootballTileNavigation(model: SportEventUiModel, type: CompetitionType, context: Context) {
    getGameActivityClass(type)?.let {
        val intent = Intent(context, it)
        intent.putExtra(BaseFootballTickerActivity.INTENT_EXTRA_EVENT_ID, model.id)
        intent.putExtra(BaseFootballTickerActivity.INTENT_EXTRA_CALENDAR_EVENT, CalendarEvent.createCalendarEvent(model))
        intent.putExtra(BaseFootballTickerActivity.INTENT_FLAG_OPENED_FROM_BANNER_FLAG, true)
        intent.putExtra("INTENT_COMPETITION_TYPE_EXTRA", type)
        IntentUtils.startActivity(context, intent)
    }
}

/**
 * The when covers every CompetitionType as an expression, so adding an enum constant fails to
 * compile until it is mapped here. The five leagues and cups each get their own activity, and all
 * tournament and national-team types share ChampionshipTickerActivity.
 */
private fun getGameActivityClass(type: CompetitionType): Class<out BaseFootballTickerActivity> {
    return when (type) {
        CompetitionType.BUNDESLIGA -> BundesligaTickerActivity::class.java
        CompetitionType.BUNDESLIGA2 -> Bundesliga2TickerActivity::class.java
        CompetitionType.DFB_POKAL -> DfbPokalTickerActivity::class.java
        CompetitionType.CHAMPIONS_LEAGUE -> ChampionsLeagueTickerActivity::class.java
        CompetitionType.EUROPA_LEAGUE -> EuropaLeagueTickerActivity::class.java
        CompetitionType.EUROPEAN_CHAMPIONSHIP,
        CompetitionType.CLUB_WORLD_CUP,
        CompetitionType.WOMEN_EUROPEAN_CHAMPIONSHIP,
        CompetitionType.NATIONS_LEAGUE,
        CompetitionType.EUROPEAN_QUALIFIERS,
        CompetitionType.INTERNATIONAL_FRIENDLY_MATCHES -> ChampionshipTickerActivity::class.java
    }
}
