/*
 * Builds the body of a sport event card inside a ConstraintLayout scope. It draws the home logo,
 * the score, the away logo, a time line and both team names, and ties each one to a reference.
 * Each element gets its placement from a constraint object, and most of those objects take a
 * sibling reference. Each call resets the scope before it rebuilds the content. It then compares
 * the scope's helper hash with the value from before the reset and tells the caller through
 * onHelpersChanged only when the helpers differ.
 */
package de.obvovan.focus.ui.widget.sport.view

import androidx.compose.animation.core.Animatable
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope

import de.obvovan.focus.ui.theme.gray30
import de.obvovan.focus.ui.theme.gray50
import de.obvovan.focus.ui.theme.gray60
import de.obvovan.focus.ui.theme.gray80
import de.obvovan.focus.ui.widget.sport.model.SportEventUiModel

/**
 * Content of the sport event card's constraint layout.
 */
internal class SportEventCardContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val sportEventUiModel: SportEventUiModel,
    private val darkMode: Boolean,
    private val animatableForLive: Animatable<*, *>
) {
    @Composable
    operator fun invoke() {
        // Writes the shared tracker on every invocation so that readers of that state can react to
        // this content being recomposed.
        contentTracker.value = Unit
        // Remembered before the reset to detect changed helpers afterwards
        val helpersHashCode = scope.helpersHashCode

        // Clears the refs and helpers recorded last time so that this pass rebuilds them; without
        // it, guidelines and refs would pile up across recompositions.
        scope.reset()

        with(scope) {
            // The six references are bound by position, so reordering these names swaps which
            // element each constraint points at.
            val (teamHomeImage, homeNameRef, awayImage, awayNameRef, timeTextRef, scoreRef) = createRefs()

            TeamImage(
                imageUrl = sportEventUiModel.teamHomeLogoUrl,
                tint = if (darkMode) gray80 else gray50,
                modifier = Modifier.constrainAs(
                    teamHomeImage,
                    SportEventHomeLogoConstraint
                )
            )

            // Score is anchored to the home logo's reference, and the away logo and time text are
            // then placed relative to the score.
            ScoreLayout(
                state = sportEventUiModel.state,
                score = sportEventUiModel.teamHomeScore,
                scoreOpponent = sportEventUiModel.teamAwayScore,
                darkMode = darkMode,
                animatableForLive = animatableForLive,
                modifier = Modifier.constrainAs(
                    scoreRef,
                    SportEventScoreConstraint(teamHomeImage)
                )
            )

            TeamImage(
                imageUrl = sportEventUiModel.teamAwayLogoUrl,
                tint = if (darkMode) gray80 else gray50,
                modifier = Modifier.constrainAs(
                    awayImage,
                    SportEventAwayLogoConstraint(scoreRef)
                )
            )

            // Unlike the logos and names, the time text uses gray50 in both light and dark mode.
            Text(
                text = sportEventUiModel.timeText,
                modifier = Modifier.constrainAs(
                    timeTextRef,
                    SportEventTimeConstraint(scoreRef)
                ),
                color = gray50,
                style = MaterialTheme.typography.titleLarge.copy(
                    fontSize = 11.sp,
                    fontWeight = FontWeight.SemiBold
                )
            )

            // Creating this guideline at half the width adds a helper to the scope and so updates
            // helpersHashCode; it also serves as a shared anchor for both team name constraints.
            val guideline = createGuidelineFromStart(0.5f)

            // Both names are limited to one line and cut off with an ellipsis; the home name
            // aligns to the start and the away name to the end.
            Text(
                text = sportEventUiModel.teamHomeName,
                modifier = Modifier.constrainAs(homeNameRef, SportEventHomeNameConstraint(timeTextRef, guideline)),
                color = if (darkMode) gray30 else gray60,
                textAlign = TextAlign.Start,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.titleLarge.copy(
                    fontSize = 11.sp,
                    fontWeight = FontWeight.SemiBold
                )
            )

            Text(
                text = sportEventUiModel.teamAwayName,
                modifier = Modifier.constrainAs(awayNameRef, SportEventAwayNameConstraint(guideline, timeTextRef)),
                color = if (darkMode) gray30 else gray60,
                textAlign = TextAlign.End,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.titleLarge.copy(
                    fontSize = 11.sp,
                    fontWeight = FontWeight.SemiBold
                )
            )
        }

        // If the same guideline is recreated after the reset, the hash matches and no callback
        // fires.
        if (scope.helpersHashCode != helpersHashCode) {
            // SideEffect runs the callback only after this composition is applied, never during
            // composition itself.
            SideEffect {
                onHelpersChanged()
            }
        }
    }
}
