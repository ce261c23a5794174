package de.obvovan.focus.ui.widget.overview_carousel

import androidx.compose.material.SnackbarData
import androidx.compose.runtime.Composable
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageScope

/**
 * Shared, capture-free composable lambdas used by the overview carousel widget.
 */
@Suppress("PropertyName", "KotlinRedundantDiagnosticSuppress")
internal object ComposableSingletonsOverviewCarouselWidgetKt {
  /**
   * Snackbar host content.
   */
  val `lambda-1`: @Composable (SnackbarData) -> Unit =
    OverviewCarouselSnackbarLambda

  /**
   * Placeholder image shown while an image is loading.
   */
  val `lambda-2`:
      @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Loading) -> Unit =
    OverviewCarouselLoadingLambda

  /**
   * Placeholder image shown when an image failed to load.
   */
  val `lambda-3`:
      @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Error) -> Unit =
    OverviewCarouselErrorLambda
}
