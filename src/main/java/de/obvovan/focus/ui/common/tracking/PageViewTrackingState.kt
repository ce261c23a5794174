/*
 * Ties page view tracking to the lifecycle of the surrounding owner. A remembered observer
 * forwards create, resume, pause and destroy events to a Hilt-provided view model. The observer
 * stays attached while this composable remains in composition.
 */
package de.obvovan.focus.ui.common.tracking

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

import de.obvovan.focus.ui.common.tracking.model.PageViewTrackingUiModel

/**
 * Detect PageView start based on Compose lifecycle.
 */
@Composable
fun RememberPageViewTrackingState(pageViewTrackingUiModel: PageViewTrackingUiModel) {
    val observer = rememberPageViewLifecycleObserver(pageViewTrackingUiModel)
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on the lifecycle, so a new owner detaches the observer from the old lifecycle and
    // attaches it to the new one. addObserver replays events up to the current state, so init and
    // resume can fire at once.
    DisposableEffect(lifecycle) {
        lifecycle.addObserver(observer)
        onDispose {
            lifecycle.removeObserver(observer)
        }
    }
}

@Composable
fun rememberPageViewLifecycleObserver(pageViewTrackingUiModel: PageViewTrackingUiModel): LifecycleEventObserver {
    val pageViewTrackingViewModel: PageViewTrackingViewModel = hiltViewModel()
    // The observer is rebuilt only when the view model instance changes. Until then it keeps the
    // pageViewTrackingUiModel from the composition that created it.
    return remember(pageViewTrackingViewModel) {
        LifecycleEventObserver { _, event ->
            when (event) {
                // Start and stop events fall through to the empty else branch and are ignored.
                Lifecycle.Event.ON_CREATE -> pageViewTrackingViewModel.init(pageViewTrackingUiModel)
                Lifecycle.Event.ON_RESUME -> pageViewTrackingViewModel.resume()
                Lifecycle.Event.ON_PAUSE -> pageViewTrackingViewModel.pause()
                Lifecycle.Event.ON_DESTROY -> pageViewTrackingViewModel.destroy()
                else -> {}
            }
        }
    }
}
