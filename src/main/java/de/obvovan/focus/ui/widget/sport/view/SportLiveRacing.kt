/*
 * Renders the racing sections of the sport live widget in Compose: a Grand Prix detail card and
 * two standings cards, one for the championship and one for a single Grand Prix. Both standings
 * cards put a CompetitionDescription header above BaseRacingStandings, which lays out
 * RacingStandingGridItem tiles in a three-column grid. Every composable takes isExpanded and
 * switches between a taller expanded layout and a compact collapsed one. Taps are passed upward
 * through callbacks that carry the model or its competitionType, and text and tile colors are
 * chosen again on each composition from AppThemeProvider's dark mode flag.
 */
package de.obvovan.focus.ui.widget.sport.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import de.obvovan.focus.R
import de.obvovan.focus.domain.model.CompetitionType
import de.obvovan.focus.settings.theme.AppThemeProvider
import de.obvovan.focus.ui.common.rippleClickable
import de.obvovan.focus.ui.theme.focusRed
import de.obvovan.focus.ui.theme.sportWidgetItemBackground
import de.obvovan.focus.ui.theme.sportWidgetItemBackgroundDark
import de.obvovan.focus.ui.widget.sport.model.RacingStandingUiModel
import de.obvovan.focus.ui.widget.sport.model.SportLiveUiModel

/**
 * Shows one Grand Prix as a centered vertical stack (flag, country, name, dates, length and laps,
 * large track image) when expanded, or as a row with text on the left and a small track image on
 * the right when collapsed. In both layouts a tap anywhere in the clickable area passes the whole
 * dataModel to onRaceClick.
 */
@Composable
fun SportLiveWidgetGpDetails(
    dataModel: SportLiveUiModel.RacingGpDetailUiModel,
    isExpanded: Boolean,
    onRaceClick: (SportLiveUiModel.RacingGpDetailUiModel) -> Unit
) {
    // Bold style for the header lines; its color is recomputed from the dark mode flag on each
    // composition, white in dark mode and black otherwise.
    val headerTextStyle = MaterialTheme.typography.bodySmall.copy(
            color = if (AppThemeProvider.isAppInDarkMode()) Color.White else Color.Black,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            letterSpacing = 0.sp
        )
    // Same size and color rules as the header style but normal weight, so only the length and laps
    // line is set apart.
    val lengthAndLapsTextStyle = MaterialTheme.typography.bodySmall.copy(
        color = if (AppThemeProvider.isAppInDarkMode()) Color.White else Color.Black,
        fontSize = 16.sp,
        fontWeight = FontWeight.Normal,
        letterSpacing = 0.sp
    )
    // Padding is applied on the start, end and bottom edges only; the top is left to whatever sits
    // above the card.
    Box(
        modifier = Modifier.padding(start = contentCardPadding, end = contentCardPadding, bottom = contentCardPadding),
        contentAlignment = Alignment.TopStart
    ) {
        if (isExpanded) {
            // Its height is extendedBoxCardHeight plus 28 dp, so the detail card lines up with the
            // expanded standings grid, which uses extendedBoxCardHeight alone.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(extendedBoxCardHeight + 28.dp)
                    .rippleClickable { onRaceClick.invoke(dataModel) },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Flag and country name sit side by side, with the row centered as a unit by the
                // column's horizontal alignment.
                Row(
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The flag is loaded asynchronously, cropped to a 28 dp circle and cross-faded
                    // in once it arrives; it has no content description, so accessibility services
                    // skip it.
                    AsyncImage(
                        modifier = Modifier
                            .size(28.dp)
                            .clip(CircleShape),
                        model = ImageRequest
                            .Builder(LocalContext.current)
                            .data(dataModel.countryFlagUrl)
                            .crossfade(true)
                            .build(),
                        contentDescription = null
                    )
                    // The explicit color parameter takes precedence over the style's black or
                    // white, so the country name is red in both themes.
                    Text(
                        modifier = Modifier.padding(start = 12.dp),
                        text = dataModel.country,
                        color = focusRed,
                        style = headerTextStyle
                    )
                }
                // Fixed spacers set the vertical rhythm: 12 dp after the flag row, 2 dp between
                // name and dates, 10 dp before the length line.
                Spacer(modifier = Modifier.height(12.dp))
                Text(text = dataModel.name, style = headerTextStyle)
                Spacer(modifier = Modifier.height(2.dp))
                Text(text = dataModel.datesLabel, style = headerTextStyle)
                Spacer(modifier = Modifier.height(10.dp))
                // lengthLapsLabelArgs is spread with the spread operator as vararg format
                // arguments, so its element count and order must match the placeholders in the
                // format resource.
                Text(
                    text = stringResource(
                        R.string.sport_widget_racing_gp_length_format,
                        *dataModel.lengthLapsLabelArgs
                    ),
                    style = lengthAndLapsTextStyle
                )
                Spacer(modifier = Modifier.height(12.dp))
                // Only the height is fixed, at 156 dp, so the track image's width follows from its
                // aspect ratio.
                AsyncImage(
                    modifier = Modifier.height(156.dp),
                    model = ImageRequest
                        .Builder(LocalContext.current)
                        .data(dataModel.trackUrl)
                        .crossfade(true)
                        .build(),
                    contentDescription = null
                )
            }
        } else {
            // The collapsed form uses smallBoxCardHeight plus 28 dp, and SpaceBetween pushes the
            // text column and the track image to opposite edges.
            Row (
                modifier = Modifier
                    .fillMaxWidth()
                    .height(smallBoxCardHeight + 28.dp)
                    .rippleClickable { onRaceClick.invoke(dataModel) },
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The text column is start aligned here, while the expanded layout centers it.
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Row(
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // A smaller 24 dp flag is used than in the expanded layout.
                        AsyncImage(
                            modifier = Modifier
                                .size(24.dp)
                                .clip(CircleShape),
                            model = ImageRequest
                                .Builder(LocalContext.current)
                                .data(dataModel.countryFlagUrl)
                                .crossfade(true)
                                .build(),
                            contentDescription = null
                        )
                        // Red is applied by copying the style here instead of passing a color
                        // parameter; the result is the same red text.
                        Text(
                            modifier = Modifier.padding(start = 12.dp),
                            text = dataModel.country,
                            style = headerTextStyle.copy(color = focusRed)
                            )
                    }
                    // Name and dates follow without a spacer between them, which keeps the
                    // collapsed card short.
                    Spacer(modifier = Modifier.height(8.dp))
                    Text(text = dataModel.name, style = headerTextStyle)
                    Text(text = dataModel.datesLabel, style = headerTextStyle)
                }
                // The track thumbnail is capped at a height of 60 dp.
                AsyncImage(
                    modifier = Modifier.height(60.dp),
                    model = ImageRequest
                        .Builder(LocalContext.current)
                        .data(dataModel.trackUrl)
                        .crossfade(true)
                        .build(),
                    contentDescription = null
                )
            }
        }
    }
}

/**
 * Championship standings card: tapping the header sends the competition type to
 * onRacingChampionshipStandingsClick, and tapping a tile sends both type and standing to
 * onRacingStandingsClick. Both description texts are resolved from string resource ids.
 */
@Composable
fun SportLiveWidgetChampionshipStandings(
    dataModel: SportLiveUiModel.RacingChampionshipStandingsUiModel,
    isExpanded: Boolean,
    onRacingChampionshipStandingsClick: (CompetitionType) -> Unit,
    onRacingStandingsClick: (competitionType: CompetitionType, standingModel: RacingStandingUiModel) -> Unit
) {
    // Only bottom padding is set here; horizontal padding is applied separately so the header and
    // the grid can use different insets.
    Box(modifier = Modifier.padding(bottom = contentCardPadding)) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The header is inset by contentCardPadding, while the grid below uses only 8 dp, so
            // the tiles reach closer to the card edges.
            CompetitionDescription(
                modifier = Modifier
                    .padding(horizontal = contentCardPadding)
                    .rippleClickable {
                        onRacingChampionshipStandingsClick.invoke(dataModel.competitionType)
                    },
                iconResId = dataModel.descriptionIconResId,
                descriptionMainText = stringResource(id = dataModel.descriptionResId),
                descriptionSubText = stringResource(id = dataModel.subDescriptionResId)
            )
            // spacerPadding separates the header from the tile grid.
            Spacer(modifier = Modifier.height(spacerPadding))
            Box(
                modifier = Modifier.padding(horizontal = 8.dp),
                contentAlignment = Alignment.TopStart,
            ) {
                // Arguments are passed by position in the order type, standings, expanded flag,
                // callback, which is the parameter order of BaseRacingStandings.
                BaseRacingStandings(
                    dataModel.competitionType,
                    dataModel.standings,
                    isExpanded,
                    onRacingStandingsClick
                )
            }
        }
    }
}

/**
 * Per Grand Prix standings card, laid out the same way as the championship card. It differs in
 * that the sub description is a ready string from the model instead of a resource id, and header
 * taps go to onCompetitionClick.
 */
@Composable
fun SportLiveWidgetGpStandings(
    dataModel: SportLiveUiModel.RacingGpStandingsUiModel,
    isExpanded: Boolean,
    onCompetitionClick: (CompetitionType) -> Unit,
    onRacingStandingsClick: (competitionType: CompetitionType, standingModel: RacingStandingUiModel) -> Unit
) {
    Box(modifier = Modifier.padding(bottom = contentCardPadding)) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Only the main text is resolved through stringResource, while descriptionSubText is
            // passed through unchanged.
            CompetitionDescription(
                modifier = Modifier
                    .padding(horizontal = contentCardPadding)
                    .rippleClickable {
                        onCompetitionClick.invoke(dataModel.competitionType)
                    },
                iconResId = dataModel.descriptionIconResId,
                descriptionMainText = stringResource(id = dataModel.descriptionResId),
                descriptionSubText = dataModel.subDescription
            )
            Spacer(modifier = Modifier.height(spacerPadding))
            Box(
                modifier = Modifier.padding(horizontal = 8.dp),
                contentAlignment = Alignment.TopStart,
            ) {
                // The same grid is reused, so the collapsed card also shows just three tiles here.
                BaseRacingStandings(
                    dataModel.competitionType,
                    dataModel.standings,
                    isExpanded,
                    onRacingStandingsClick
                )
            }
        }
    }
}

/**
 * One standing as a fixed size card tile: a round nationality image above one bold label and an
 * optional normal weight label. A tap passes the competition type and this standing to the
 * callback.
 */
@Composable
fun RacingStandingGridItem(
    standing: RacingStandingUiModel,
    competitionType: CompetitionType,
    racingStandingItemClick: (competitionType: CompetitionType, standingModel: RacingStandingUiModel) -> Unit
) {
    // The tile background switches between the dark and light sport widget colors using the same
    // dark mode check as the text.
    val backgroundColor =
        if (AppThemeProvider.isAppInDarkMode()) sportWidgetItemBackgroundDark else sportWidgetItemBackground
    // Both tile styles share tileTextFontSize and the theme-based color, so the only difference
    // between them is weight.
    val tileTextBoldStyle = MaterialTheme.typography.bodySmall.copy(
        color = if (AppThemeProvider.isAppInDarkMode()) Color.White else Color.Black,
        fontSize = tileTextFontSize,
        fontWeight = FontWeight.Bold,
        letterSpacing = 0.sp
    )
    val tileTextStyle = MaterialTheme.typography.bodySmall.copy(
        color = if (AppThemeProvider.isAppInDarkMode()) Color.White else Color.Black,
        fontSize = tileTextFontSize,
        fontWeight = FontWeight.Normal,
        letterSpacing = 0.sp
    )
    // The size is fixed by tileWidth and tileHeight, and tilePadding is applied after that inside
    // it, so the visible card is smaller than the grid cell by the padding. The clip keeps the
    // ripple within the rounded corners.
    Card(
        modifier = Modifier
            .width(tileWidth)
            .height(tileHeight)
            .padding(tilePadding)
            .clip(RoundedCornerShape(tileCornerRadius))
            .rippleClickable { racingStandingItemClick.invoke(competitionType, standing) },
        colors = CardDefaults.cardColors(containerColor = backgroundColor),
        elevation = CardDefaults.cardElevation(defaultElevation = tileElevation)
    ) {
        Column(
            modifier = Modifier.padding(top = 6.dp)
        ) {
            // The image is centered in the column and cropped to a 28 dp circle, and FillHeight
            // scales it to the full height before the crop.
            AsyncImage(
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .size(28.dp)
                    .clip(CircleShape),
                model = ImageRequest
                    .Builder(LocalContext.current)
                    .data(standing.driverNationalityImageUrl)
                    .crossfade(true)
                    .build(),
                contentDescription = null,
                contentScale = ContentScale.FillHeight
            )
            // One modifier instance is shared by both labels, so each fills the tile width and
            // centers its text.
            val labelModifier = Modifier.fillMaxWidth()
            // fillMaxHeight lets this row take the tile height left under the image, and the
            // labels are centered vertically in that space.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight()
                    .padding(top = 2.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column {
                    Text(
                        modifier = labelModifier,
                        text = standing.firstLabel,
                        textAlign = TextAlign.Center,
                        style = tileTextBoldStyle
                    )
                    // When secondLabel is null, only the bold first label is drawn and no empty
                    // line is reserved.
                    standing.secondLabel?.let {
                        Text(
                            modifier = labelModifier,
                            text = it,
                            textAlign = TextAlign.Center,
                            style = tileTextStyle
                        )
                    }
                }
            }
        }
    }
}

/**
 * Lays out standings tiles in three fixed columns at the same height as the card it sits in.
 * Scrolling is turned off, so only what fits in that height is visible.
 */
@Composable
fun BaseRacingStandings(
    competitionType: CompetitionType,
    standings: List<RacingStandingUiModel>,
    isExpanded: Boolean,
    onRacingStandingItemClick: (competitionType: CompetitionType, standingModel: RacingStandingUiModel) -> Unit
) {
    // Expanded grids use extendedBoxCardHeight and collapsed grids use smallBoxCardHeight, the
    // same base heights the Grand Prix detail card adds 28 dp to.
    val grandPrixTablePredictionHeight = if (isExpanded) extendedBoxCardHeight else smallBoxCardHeight
    // Collapsed cards show only the first three standings
    val racingStandings = if (isExpanded) standings else standings.take(3)
    // With three columns and five standings, the collapsed grid keeps three and fills one row. An
    // expanded grid with seven fills rows of 3, 3 and 1, and any rows beyond the fixed height
    // cannot be scrolled into view.
    LazyVerticalGrid(
        columns = GridCells.Fixed(3),
        modifier = Modifier
            .height(grandPrixTablePredictionHeight)
            .fillMaxWidth(),
        userScrollEnabled = false
    ) {
        // Each standing becomes one tile, and the competition type and click callback are passed
        // through unchanged.
        items(racingStandings) { standing ->
            RacingStandingGridItem(
                standing,
                competitionType,
                onRacingStandingItemClick
            )
        }
    }
}
