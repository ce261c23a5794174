/*
 * Defines reusable slot lambdas for Coil's SubcomposeAsyncImage, one for each painter state. On
 * success, the loaded drawable is drawn at the weather_icon_size dimension. While loading, a
 * progress indicator in the theme's onPrimary color is shown. On error, a placeholder drawable is
 * drawn at the same dimension and tinted onPrimary, so the slot takes the same box in both final
 * states.
 */
package de.obvovan.focus.overview.widget.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageScope
import com.google.accompanist.drawablepainter.rememberDrawablePainter
import de.obvovan.focus.R

// AsyncImage lambdas
val successImage: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Success) -> Unit =
    { state ->
        Image(
            painter = rememberDrawablePainter(drawable = state.result.drawable),
            contentDescription = null,
            modifier = Modifier.size(dimensionResource(id = R.dimen.weather_icon_size))
        )
    }

/**
 * heightIn sets only a minimum height of 24 dp and no maximum.
 */
val loadingIndicatorFirst: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Loading) -> Unit =
    {
        CircularProgressIndicator(
            modifier = Modifier.heightIn(min = 24.dp),
            color = MaterialTheme.colorScheme.onPrimary
        )
    }

val loadingIndicatorSecond: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Loading) -> Unit =
    {
        CircularProgressIndicator(
            modifier = Modifier.heightIn(min = 24.dp),
            color = MaterialTheme.colorScheme.onPrimary
        )
    }

/**
 * The placeholder is tinted onPrimary, the same color the loading indicators use.
 */
val errorImage: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Error) -> Unit =
    {
        Image(
            painter = painterResource(id = R.drawable.ic_image_not_available_grey_30dp),
            contentDescription = null,
            modifier = Modifier.size(dimensionResource(id = R.dimen.weather_icon_size)),
            colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onPrimary)
        )
    }
