/*
 * Composables that draw one sport match in two layouts: a narrow card of fixed width that stacks
 * the score block above the two team names, and a wide card that puts the names on either side of
 * the score block. Both layouts share the private score block and the name text, so a change to
 * either shows up in both cards. The caller owns the Animatable behind the live dot and drives its
 * pulse; this code only reads its current value as the dot's alpha. darkMode switches the card
 * background and the text colours.
 */
package de.obvovan.focus.ui.widget.sport.view

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.SubcomposeAsyncImage
import de.obvovan.focus.ui.theme.gray30
import de.obvovan.focus.ui.theme.gray50
import de.obvovan.focus.ui.theme.gray60
import de.obvovan.focus.ui.theme.gray80
import de.obvovan.focus.ui.theme.red20
import de.obvovan.focus.ui.widget.sport.model.EventState
import de.obvovan.focus.ui.widget.sport.model.SportEventUiModel

/**
 * Fixed width of the narrow card. Inside its 8dp padding 132dp are left, and after the 4dp spacer
 * each name gets 64dp.
 */
private val CARD_WIDTH = 148.dp
private val LOGO_SIZE = 32.dp
private val CARD_PADDING = 8.dp
/**
 * Used only by the wide card in wide padding mode, as both its inner padding and the gap between
 * its three children.
 */
private val CARD_LARGE_PADDING = 20.dp

/**
 * A match of the sport widget's row: both teams' logos around the score (a dash before the game),
 * the teams' names and the state text (the minute while live, the kick-off time before, "finished"
 * after). A live match has a pulsing dot. A tap hands the match to onClick.
 */
@Composable
fun SportEventCard(
    sportEvent: SportEventUiModel,
    darkMode: Boolean,
    animatableForLive: Animatable<Float, AnimationVector1D>,
    onClick: (SportEventUiModel) -> Unit,
) {
    // clip comes before background and clickable, so the fill and the tap ripple are both rounded.
    // clickable comes before padding, so the padding is part of the tap area.
    Column(
        modifier = Modifier
            .width(CARD_WIDTH)
            .clip(RoundedCornerShape(8.dp))
            .background(if (darkMode) gray80 else gray30.copy(alpha = 0.25f))
            .clickable { onClick(sportEvent) }
            .padding(CARD_PADDING),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The score block has no weight, so it gets its own width first and the names share what
        // is left.
        SportEventScoreRow(sportEvent, darkMode, animatableForLive)
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Equal weights split the width between the names; a longer name is cut off with an
            // ellipsis rather than taking space from the other.
            TeamName(sportEvent.teamHomeName, darkMode, Modifier.weight(1f))
            Spacer(Modifier.width(4.dp))
            TeamName(sportEvent.teamAwayName, darkMode, Modifier.weight(1f))
        }
    }
}

/**
 * The widget's only match, wide: the home team left, the away team right, the score between.
 * centered keeps the content in the middle of the card; isWidePaddingMode gives it the wider
 * spacing of large screens.
 */
@Composable
fun SportEventWideCard(
    sportEvent: SportEventUiModel,
    darkMode: Boolean,
    animatableForLive: Animatable<Float, AnimationVector1D>,
    onClick: (SportEventUiModel) -> Unit,
    modifier: Modifier,
    centered: Boolean,
    isWidePaddingMode: Boolean,
) {
    // One value serves as both the padding and the gap, for example 20dp around and between the
    // children in wide mode.
    val spacing = if (isWidePaddingMode) CARD_LARGE_PADDING else CARD_PADDING
    // With centered, spacedBy with CenterHorizontally keeps the three children as a group in the
    // middle of any spare width; otherwise the group starts at the leading edge.
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(8.dp))
            .background(if (darkMode) gray80 else gray30.copy(alpha = 0.25f))
            .clickable { onClick(sportEvent) }
            .padding(spacing),
        horizontalArrangement = if (centered) Arrangement.spacedBy(spacing, Alignment.CenterHorizontally) else Arrangement.spacedBy(spacing),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // fill = false lets a short name shrink to its text, so it does not push the score off
        // centre. A long name is capped at its weighted share and ends in an ellipsis.
        TeamName(sportEvent.teamHomeName, darkMode, Modifier.weight(1f, fill = false))
        SportEventScoreRow(sportEvent, darkMode, animatableForLive)
        TeamName(sportEvent.teamAwayName, darkMode, Modifier.weight(1f, fill = false))
    }
}

@Composable
private fun SportEventScoreRow(sportEvent: SportEventUiModel, darkMode: Boolean, animatableForLive: Animatable<Float, AnimationVector1D>) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        // The gap between the logos and the score stays at 8dp even when the wide card uses the
        // larger spacing.
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(CARD_PADDING)) {
            TeamLogo(sportEvent.teamHomeLogoUrl)
            // Only PLANNED shows the placeholder; every other state shows the scores, for example
            // 2 and 1 as "2:1". Only LIVE colours the score red.
            Text(
                text = if (sportEvent.state == EventState.PLANNED) "-:-" else "${sportEvent.teamHomeScore}:${sportEvent.teamAwayScore}",
                color = if (sportEvent.state == EventState.LIVE) red20 else if (darkMode) gray30 else gray60,
                style = MaterialTheme.typography.titleLarge.copy(fontWeight = FontWeight.Bold),
            )
            TeamLogo(sportEvent.teamAwayLogoUrl)
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Animatable.value is backed by snapshot state, so reading it here recomposes the dot
            // on each animation frame.
            if (sportEvent.state == EventState.LIVE) {
                Box(
                    Modifier
                        .padding(end = 4.dp)
                        .size(6.dp)
                        .alpha(animatableForLive.value)
                        .clip(CircleShape)
                        .background(red20)
                )
            }
            // The time text keeps the same grey in both themes.
            Text(
                text = sportEvent.timeText,
                color = gray50,
                style = MaterialTheme.typography.titleLarge.copy(fontSize = 11.sp, fontWeight = FontWeight.SemiBold),
            )
        }
    }
}

/**
 * A team's logo: the loaded image, nothing while loading or when it fails.
 */
@Composable
private fun TeamLogo(url: String) {
    // With no content description, accessibility services skip the logos; the team names are
    // already given as text.
    SubcomposeAsyncImage(
        model = url,
        contentDescription = null,
        modifier = Modifier.size(LOGO_SIZE),
        success = `ComposableSingletons$SportEventCardKt`.`lambda$1701769756`,
        error = `ComposableSingletons$SportEventCardKt`.`lambda$7899456`,
    )
}

@Composable
private fun TeamName(name: String, darkMode: Boolean, modifier: Modifier) {
    // One line with an ellipsis keeps every card at the same height whatever the name's length.
    Text(
        text = name,
        modifier = modifier,
        color = if (darkMode) gray30 else gray60,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis,
        style = MaterialTheme.typography.titleLarge.copy(fontSize = 11.sp, fontWeight = FontWeight.SemiBold),
    )
}
