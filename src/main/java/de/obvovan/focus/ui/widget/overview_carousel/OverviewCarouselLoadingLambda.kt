/*
 * Supplies the image shown while a carousel picture is still loading: the globe placeholder
 * drawable, cropped to fill its slot.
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
 * The loading state passed in is not read, so the placeholder looks the same for every request; a
 * null contentDescription marks it as decorative.
 */
internal val OverviewCarouselLoadingLambda:
    @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Loading) -> Unit =
    {
        Image(
            painter = painterResource(id = R.drawable.ic_placeholder_globe),
            contentDescription = null,
            contentScale = ContentScale.Crop
        )
    }
