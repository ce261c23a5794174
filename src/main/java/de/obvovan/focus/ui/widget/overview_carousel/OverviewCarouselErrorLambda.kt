/*
 * Supplies the image shown when a carousel picture fails to load: the globe placeholder drawable,
 * cropped to fill its slot.
 */
package de.obvovan.focus.ui.widget.overview_carousel

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageScope
import de.obvovan.focus.R

/**
 * The error state passed in is not read, so every failure shows the same placeholder; a null
 * contentDescription marks it as decorative.
 */
internal val OverviewCarouselErrorLambda:
    @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Error) -> Unit =
    {
        Image(
            painter = painterResource(id = R.drawable.ic_placeholder_globe),
            contentDescription = null,
            contentScale = ContentScale.Crop
        )
    }
