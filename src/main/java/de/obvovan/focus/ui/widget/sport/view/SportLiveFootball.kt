/*
 * Renders one football competition section of the sport live widget: a tappable header describing
 * the competition, then a three-column grid of game tiles. SportLiveWidgetFootballCompetition uses
 * the expanded flag to choose the games to show and the grid height. It resolves the dark-mode
 * tile color and two text styles once and passes them to every FootballGridItem. Each tile loads
 * two team logos with Coil, shows an optional first label and a second label that turns red and
 * bold while the game is live, and reports taps upward with its competition type.
 */
package de.obvovan.focus.ui.widget.sport.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil.compose.SubcomposeAsyncImage
import coil.compose.SubcomposeAsyncImageContent
import coil.request.ImageRequest

import de.obvovan.focus.domain.model.CompetitionType
import de.obvovan.focus.settings.theme.AppThemeProvider
import de.obvovan.focus.ui.common.rippleClickable
import de.obvovan.focus.ui.theme.sportWidgetContentRed
import de.obvovan.focus.ui.theme.sportWidgetItemBackground
import de.obvovan.focus.ui.theme.sportWidgetItemBackgroundDark
import de.obvovan.focus.ui.widget.sport.model.FootballGameUiModel
import de.obvovan.focus.ui.widget.sport.model.SportLiveUiModel

/**
 * Hosts the header and the grid; both click callbacks are only invoked here or in the tiles, never
 * stored.
 */
@Composable
fun SportLiveWidgetFootballCompetition(
    dataModel: SportLiveUiModel.FootballCompetitionUiModel,
    expanded: Boolean,
    onCompetitionClick: (CompetitionType) -> Unit,
    onFootballGameClick: (FootballGameUiModel, CompetitionType) -> Unit
) {
    // Collapsed mode keeps at most three games, exactly one row of the three-column grid; for
    // example 7 games collapsed gives the first 3, while 0 to 2 games pass through unchanged
    // because take accepts short lists.
    val itemsToShow = if (expanded) {
        dataModel.games
    } else {
        dataModel.games.take(3)
    }

    // The grid height depends only on the mode, not on the game count, so in expanded mode rows
    // that do not fit scroll inside the lazy grid.
    val heightOfVerticalGrid = if (expanded) {
        extendedBoxCardHeight
    } else {
        smallBoxCardHeight
    }

    // Computed once per composition and shared by all tiles instead of each tile querying the
    // theme.
    val backgroundTileColor = if (AppThemeProvider.isAppInDarkMode()) {
        sportWidgetItemBackgroundDark
    } else {
        sportWidgetItemBackground
    }

    // Bold variant, used for the first label and for the second label while the game is live.
    val tileTextBoldStyle = MaterialTheme.typography.bodyMedium.copy(
        color = if (AppThemeProvider.isAppInDarkMode()) Color.White else Color.Black,
        fontSize = tileTextFontSize,
        fontWeight = FontWeight.Bold,
        letterSpacing = 0.sp
    )

    // Differs from the bold style only in font weight; both pick white or black text from the same
    // dark-mode check.
    val tileTextStyle = MaterialTheme.typography.bodyMedium.copy(
        color = if (AppThemeProvider.isAppInDarkMode()) Color.White else Color.Black,
        fontSize = tileTextFontSize,
        fontWeight = FontWeight.Normal,
        letterSpacing = 0.sp
    )

    Column(
        modifier = Modifier.padding(bottom = contentCardPadding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // A header tap reports only the competition type; the resource id is resolved to a string
        // here before it is passed on.
        CompetitionDescription(
            modifier = Modifier
                .padding(horizontal = contentCardPadding)
                .rippleClickable { onCompetitionClick(dataModel.competitionType) },
            descriptionIconResId = dataModel.descriptionIconResId,
            descriptionResId = stringResource(dataModel.descriptionResId),
            subDescription = dataModel.subDescription
        )

        Spacer(modifier = Modifier.height(spacerPadding))

        // A fixed count of three columns means tile width follows the available width divided by
        // three, while tiles also request tileWidth themselves.
        LazyVerticalGrid(
            columns = GridCells.Fixed(size = 3),
            modifier = Modifier
                .padding(horizontal = 8.dp)
                .height(heightOfVerticalGrid)
                .fillMaxWidth()
        ) {
            // Every tile receives the same styles and the section's competition type, so a tile
            // tap can say which competition the game belongs to.
            items(itemsToShow) { game ->
                FootballGridItem(
                    backgroundTileColor = backgroundTileColor,
                    tileTextStyle = tileTextStyle,
                    tileTextBoldStyle = tileTextBoldStyle,
                    game = game,
                    competitionType = dataModel.competitionType,
                    onFootballItemClick = onFootballGameClick
                )
            }
        }
    }
}

@Composable
fun FootballGridItem(
    backgroundTileColor: Color,
    tileTextStyle: TextStyle,
    tileTextBoldStyle: TextStyle,
    game: FootballGameUiModel,
    competitionType: CompetitionType,
    onFootballItemClick: (game: FootballGameUiModel, competitionType: CompetitionType) -> Unit
) {
    // Padding is applied before background, so the rounded colored area is inset by tilePadding
    // inside the fixed tile size, leaving gaps between neighbouring tiles.
    Box(
        modifier = Modifier
            .width(tileWidth)
            .height(tileHeight)
            .padding(tilePadding)
            .background(backgroundTileColor, RoundedCornerShape(tileCornerRadius))
            .rippleClickable {
                onFootballItemClick(game, competitionType)
            },
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {


            // The row is 40dp tall with 10dp of top padding, leaving 30dp for the 24dp home logo
            // and 28dp away logo.
            Row(
                modifier = Modifier
                    .height(40.dp)
                    .fillMaxWidth()
                    .padding(top = 10.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {

                // While the logo loads, a progress indicator is drawn inside the 24dp box; success
                // and error both render the request's own content.
                SubcomposeAsyncImage(
                    model = ImageRequest.Builder(LocalContext.current)
                        .data(game.teamHomeLogoUrl)
                        .crossfade(true)
                        .build(),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    loading = { CircularProgressIndicator() },
                    success = { SubcomposeAsyncImageContent() },
                    error = { SubcomposeAsyncImageContent() },
                    alignment = Alignment.Center
                )

                // Fixed 8dp gap separates the home and away logos, which are centred together in
                // the row.
                Spacer(modifier = Modifier.width(8.dp))

                SubcomposeAsyncImage(
                    model = ImageRequest.Builder(LocalContext.current)
                        .data(game.teamAwayLogoUrl)
                        .crossfade(true)
                        .build(),
                    contentDescription = null,
                    modifier = Modifier.size(28.dp),
                    loading = { CircularProgressIndicator() },
                    success = { SubcomposeAsyncImageContent() },
                    error = { SubcomposeAsyncImageContent() },
                    alignment = Alignment.Center
                )
            }

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 2.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column(
                    modifier = Modifier,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {

                    // When there is no first label, an 8dp spacer takes its place so the second
                    // label keeps some distance from the logos.
                    game.firstLabel?.let {
                        Text(
                            text = it,
                            modifier = Modifier
                                .fillMaxWidth(),
                            textAlign = TextAlign.Center,
                            style = tileTextBoldStyle
                        )
                    } ?: run {
                        Spacer(modifier = Modifier.height(8.dp))
                    }

                    // A live game overrides the color with red and switches to the bold style;
                    // otherwise the explicit color equals the normal style's color, so nothing
                    // changes.
                    Text(
                        text = game.secondLabel,
                        modifier = Modifier
                            .fillMaxWidth(),
                        color = if (game.live) sportWidgetContentRed else tileTextStyle.color,
                        textAlign = TextAlign.Center,
                        style = if (game.live) tileTextBoldStyle else tileTextStyle,
                    )
                }
            }
        }
    }
}
