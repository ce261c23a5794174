/*
 * Queues alerts from suspending callers and exposes the current one as Compose state for AlertHost
 * to draw. showAlert holds a mutex, publishes an AlertHandler and suspends until the dialog
 * resumes the continuation; AlertHost reads alertStateHandler and picks a dialog for each model
 * type.
 */
package de.obvovan.focus.ui.common.alert_dialog

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier

import de.obvovan.focus.ui.common.alert_dialog.model.AlertUiModel

import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class AlertHostState {
  private val mutex = Mutex()

  var alertStateHandler by mutableStateOf<AlertHandler?>(null)
    private set

  // Shows one alert at a time and suspends until the dialog resumes the continuation.
  suspend fun showAlert(
      alertModel: AlertUiModel,
  ): AlertResult =
      mutex.withLock {
        try {
          suspendCancellableCoroutine { continuation ->
            alertStateHandler = AlertHandler(alertModel, continuation)
          }
        } finally {
          // This runs on a result or on cancellation, clearing the state so that AlertHost stops
          // drawing the dialog before the mutex frees for the next caller.
          alertStateHandler = null
        }
      }
}

@Composable
fun AlertHost(hostState: AlertHostState, modifier: Modifier = Modifier) {
    hostState.alertStateHandler?.run {
        when (alertUiModel) {
            is AlertUiModel.SimpleAlert -> SimpleDialog(modifier = modifier,
                alertUiModel = alertUiModel,
                continuation = continuation)
        }
    }
}
