/*
 * Draws a tappable favourite star over an optional background for one teaser, reading and writing
 * the favourite flag through a FavoriteManager backed by shared preferences. A click writes the
 * flipped flag to storage and flips the local state that picks the filled or outlined star. It
 * then reports the matching added or removed message, both as a short snackbar and to the caller's
 * callback. Nothing is drawn when the manager reports the teaser as not enabled.
 */
package de.obvovan.focus.ui.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.material.SnackbarDuration
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.squareup.moshi.Moshi
import de.obvovan.focus.R
import de.obvovan.focus.domain.manager.FavoriteManager
import de.obvovan.focus.domain.manager.SharedPrefsManager
import de.obvovan.focus.teaser.model.TeaserEntity
import kotlinx.coroutines.launch

@Composable
fun FavoriteStarImage(
    teaserEntity: TeaserEntity,
    modifier: Modifier = Modifier,
    snackBarHostState: SnackbarHostState? = null,
    backgroundEnabled: Boolean = true,
    color: Color = Color.White,
    onClick: ((String) -> Unit)? = null,
) {
    val coroutineScope = rememberCoroutineScope()
    val addedToFavoriteMessage = stringResource(R.string.article_favorite_added)
    val removedFromFavoriteMessage = stringResource(R.string.article_favorite_removed)
    val context = LocalContext.current
    // A new manager and preferences wrapper are built on every recomposition, and neither is
    // remembered.
    val favoriteManager = FavoriteManager(SharedPrefsManager(context, Moshi.Builder().build()))

    if (!favoriteManager.isEnabled(teaserEntity))
        return

    // Seeded from storage once per teaser shown in this slot. After that, only clicks here change
    // it.
    val isFavorite = remember(teaserEntity) { mutableStateOf(favoriteManager.isFavorite(teaserEntity)) }
    Box(
        contentAlignment = Alignment.TopStart,
        modifier = modifier.clickable {
            // Storage gets the negation of the pre-click value before the local state flips, so
            // both end up equal.
            favoriteManager.setFavorite(teaserEntity, !isFavorite.value)
            isFavorite.value = !isFavorite.value
            // The message is picked after the flip, so a star that has just become filled yields
            // the added message.
            val message = if (isFavorite.value) addedToFavoriteMessage else removedFromFavoriteMessage
            // Showing a snackbar suspends, hence the coroutine, and with no host state given
            // nothing is shown.
            coroutineScope.launch {
                snackBarHostState?.showSnackbar(message, duration = SnackbarDuration.Short)
            }
            onClick?.invoke(message)
        },
    ) {
        Image(
            colorFilter = ColorFilter.tint(if (backgroundEnabled) Color.Unspecified else Color.Transparent),
            painter = painterResource(R.drawable.favorite_background),
            contentDescription = null,
        )
        Image(
            modifier = Modifier.align(Alignment.Center),
            colorFilter = ColorFilter.tint(color),
            painter = painterResource(id =
            if (isFavorite.value)
                R.drawable.ic_star_white_24dp
            else
                R.drawable.ic_star_border_white_24dp),
            contentDescription = null,
        )
    }
}
