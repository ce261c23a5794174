package de.obvovan.focus.ui.common.alert_dialog

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import de.obvovan.focus.ui.common.alert_dialog.model.AlertUiModel

import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class AlertHostState {
  /**
   * Later showAlert calls wait here until the current alert is answered or cancelled.
   */
  private val mutex = Mutex()

  /**
   * Compose observes this; null means no dialog is shown.
   */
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
          // Runs after a resume and after cancellation, so the dialog is removed in both cases.
          alertStateHandler = null
        }
      }
}
