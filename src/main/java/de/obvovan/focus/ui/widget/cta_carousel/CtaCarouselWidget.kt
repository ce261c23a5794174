/*
 * Renders an optional title and a horizontally scrolling row of call-to-action items, on a
 * background chosen by the app's dark-mode setting. CtaCarouselWidget draws the title and a
 * LazyRow that turns each list entry into a CtaView. Each CtaView gets a click handler that
 * reports the entry together with its position. CtaView draws one item as a URL-loaded image on an
 * orange circle, with its label below. Dark mode is read from AppThemeProvider on each
 * composition, and text colors are not taken from MaterialTheme.
 */
package de.obvovan.focus.ui.widget.cta_carousel

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import de.obvovan.focus.R
import de.obvovan.focus.settings.theme.AppThemeProvider
import de.obvovan.focus.ui.theme.defaultBackgroundDark
import de.obvovan.focus.ui.theme.focusOrange
import de.obvovan.focus.ui.theme.lightGrayBackground
import de.obvovan.focus.view.carousel.CarouselCtaItemEntity

/**
 * Used only for the title's start and end. The row itself has zero horizontal padding, and each
 * CtaView adds 24dp per side, so neighbouring items sit 48dp apart.
 */
private val horizontalPadding = 16.dp
/**
 * Shared by the title's top and the row's top and bottom. The title has no bottom padding, so the
 * row's top padding alone separates the two.
 */
private val verticalPadding = 18.dp

@Composable
fun CtaCarouselWidget(
    modifier: Modifier,
    title: String?,
    ctaList: List<CarouselCtaItemEntity>,
    ctaClick: (entity: CarouselCtaItemEntity, index: Int) -> Unit
) {

    Column(
        modifier = modifier.background(if (AppThemeProvider.isAppInDarkMode()) defaultBackgroundDark else lightGrayBackground),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        val textStyle = MaterialTheme.typography.bodySmall.copy(
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold
        )

        // A null, empty or whitespace-only title drops the Text entirely, leaving the row's 18dp
        // top padding as the widget's top spacing.
        if (!title.isNullOrBlank()) {
            Text(
                modifier = Modifier.padding(horizontalPadding, verticalPadding, horizontalPadding, 0.dp),
                text = title,
                color = if (AppThemeProvider.isAppInDarkMode()) Color.White else Color.Black,
                style = textStyle
            )
        }

        LazyRow(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 0.dp, vertical = verticalPadding),
        ) {
            // Items are built by count and looked up by index, with no keys, so identity is
            // positional. The index is passed back to ctaClick, so tapping the third item reports
            // index 2.
            items(ctaList.size) { iconIndex ->
                val entity = ctaList[iconIndex]
                CtaView(
                    entity = entity,
                    modifier = Modifier.clickable { ctaClick(entity, iconIndex) }
                )
            }
        }

    }
}

@Composable
fun CtaView(entity: CarouselCtaItemEntity, modifier: Modifier = Modifier) {

    Column(
        modifier = modifier.padding(horizontal = 24.dp, vertical = 0.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        /* Icon */
        Box(
            modifier = Modifier
                .size(100.dp)
                .background(color = focusOrange, shape = CircleShape),
            contentAlignment = Alignment.Center
        ) {
            // The image fills the whole 100dp box, and Crop scales it to cover that box, trimming
            // overflow. The same drawable is shown while loading and on failure.
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(entity.buttonIconUrl)
                    .crossfade(true)
                    .build(),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight(),
                placeholder = painterResource(R.drawable.ic_description),
                error = painterResource(R.drawable.ic_description),
                contentScale = ContentScale.Crop,
            )
        }

        /* Text */
        val textStyle = MaterialTheme.typography.bodySmall.copy(
            fontSize = 16.sp,
            fontWeight = FontWeight.Light
        )

        // A null label becomes empty text rather than being dropped. The Text and its 8dp top
        // padding stay in place, so items with and without labels keep the same layout.
        val text = entity.buttonText ?: ""

        Text(
            modifier = Modifier.padding(top = 8.dp),
            text = text,
            color = if (AppThemeProvider.isAppInDarkMode()) Color.White else Color.Black,
            style = textStyle,
        )
    }
}
