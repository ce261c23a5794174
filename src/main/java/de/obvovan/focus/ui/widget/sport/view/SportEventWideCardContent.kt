/*
 * Declares the children of a wide sport event card inside a ConstraintLayout scope. The score sits
 * in the centre. Each team logo sits at its own outer edge, level with the score, and each team
 * name fills the gap between its logo and the score. The time text hangs below the score. invoke
 * first writes contentTracker, so the measure policy that reads it measures again. It then resets
 * the scope and rebuilds every reference, and it reports a change in the scope's helpers through
 * onHelpersChanged.
 */
package de.obvovan.focus.ui.widget.sport.view

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import de.obvovan.focus.ui.theme.Gray30
import de.obvovan.focus.ui.theme.Gray50
import de.obvovan.focus.ui.theme.Gray60
import de.obvovan.focus.ui.theme.Gray80
import de.obvovan.focus.ui.widget.sport.model.SportEventUiModel

/**
 * Each field is read inside invoke, so a new instance with new values changes the next composition
 * of the card.
 */
class SportEventWideCardContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val sportEventUiModel: SportEventUiModel,
    private val darkMode: Boolean,
    private val animatableForLive: Animatable<Float, AnimationVector1D>,
    private val fillWidth: Boolean,
    private val largeScreen: Boolean
) {

    @Composable
    operator fun invoke() {
        // remember the content so we can use it as a dependency
        contentTracker.value = Unit

        // The hash is kept before reset so that it can be compared after the rebuild; reset clears
        // the previous pass's references, so createRefs starts from an empty scope.
        val previousHelpersHashCode = scope.helpersHashCode
        scope.reset()
        with(scope) {
            // The six destructured references each go to exactly one constrainAs call below;
            // adding a child needs a new name here.
            val (homeLogoRef, homeNameRef, awayLogoRef, awayNameRef, timeRef, scoreRef) = createRefs()
            val state = sportEventUiModel.state
            val homeScore = sportEventUiModel.teamHomeScore
            val awayScore = sportEventUiModel.teamAwayScore
            val darkTheme = darkMode
            val liveAnimatable = animatableForLive
            val modifier = Modifier
            // The score is the anchor for every other child, so it is the only one centred on the
            // parent in both directions.
            ScoreLayout(
                state,
                homeScore,
                awayScore,
                darkTheme,
                liveAnimatable,
                modifier.constrainAs(scoreRef) {
                    centerVerticallyTo(
                        parent
                    )
                    centerHorizontallyTo(
                        parent
                    )
                }
            )
            val url = sportEventUiModel.teamHomeLogoUrl
            // Both logos use the same tint rule: Gray80 in dark mode and Gray50 otherwise.
            val color = (if (darkMode) Gray80 else Gray50)
            TeamImage(
                url,
                color,
                modifier.constrainAs(homeLogoRef) {
                    start.linkTo(
                        parent.start
                    )
                    centerVerticallyTo(
                        scoreRef
                    )
                }
            )
            val logoUrl = sportEventUiModel.teamAwayLogoUrl
            val tintColor = if (darkMode) Gray80 else Gray50
            TeamImage(
                logoUrl,
                tintColor,
                modifier.constrainAs(awayLogoRef) {
                    end.linkTo(
                        parent.end
                    )
                    centerVerticallyTo(
                        scoreRef
                    )
                }
            )
            // Both names share one width rule. With fillWidth, each name spans the whole gap
            // between its logo and the score. Otherwise a large screen fixes the width at 100 dp,
            // and a small screen sizes the name to its text, centred between the same two anchors.
            val nameWidth = if (fillWidth) {
                Dimension.fillToConstraints
            } else {
                if (largeScreen) Dimension.value(100.dp) else Dimension.wrapContent
            }

            // TextAlign.End keeps the home name against the score. With maxLines of 1 and an
            // ellipsis, a long name is cut short instead of wrapping.
            Text(
                text = sportEventUiModel.teamHomeName,
                modifier = modifier.constrainAs(homeNameRef) {
                    start.linkTo(
                        homeLogoRef.end
                    )
                    // The home name ends at the score.
                    end.linkTo(
                        scoreRef.start
                    )
                    centerVerticallyTo(
                        parent
                    )
                    width = nameWidth
                },
                color = if (darkMode) Gray30 else Gray60,
                textAlign = TextAlign.End,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.titleLarge.copy(
                    fontSize = 11.sp,
                    fontWeight = FontWeight.SemiBold
                )
            )

            // TextAlign.Start keeps the away name against the score, mirroring the home name's End
            // alignment.
            Text(
                text = sportEventUiModel.teamAwayName,
                modifier = modifier.constrainAs(awayNameRef) {
                    // Mirrors the home name: the away name starts after the score.
                    start.linkTo(
                        scoreRef.end
                    )
                    end.linkTo(
                        awayLogoRef.start
                    )
                    centerVerticallyTo(
                        parent
                    )
                    width = nameWidth
                },
                color = if (darkMode) Gray30 else Gray60,
                textAlign = TextAlign.Start,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.titleLarge.copy(
                    fontSize = 11.sp,
                    fontWeight = FontWeight.SemiBold
                )
            )

            // The time sets no width or maxLines, so long text can grow wider than the score it is
            // centred under.
            val timeModifier = modifier.constrainAs(timeRef) {
                top.linkTo(
                    scoreRef.bottom
                )
                centerHorizontallyTo(
                    scoreRef
                )
            }
            val timeText = sportEventUiModel.timeText
            // Unlike the names and logos, the time colour stays the same in both themes.
            val timeColor = Gray50
            Text(
                text = timeText,
                modifier = timeModifier,
                color = timeColor,
                style = MaterialTheme.typography.titleLarge.copy(
                    fontSize = 11.sp,
                    fontWeight = FontWeight.SemiBold
                )
            )
        }
        // SideEffect delays onHelpersChanged until this composition is applied, so a discarded
        // composition never triggers it.
        if (scope.helpersHashCode != previousHelpersHashCode) {
            SideEffect(onHelpersChanged)
        }
    }
}
