/*
 * Drives the feedback dialog as a small state machine. Opening shows step 0, and confirming or
 * dismissing step 0 without try-again moves to step 1. Any other answer closes the dialog by
 * emitting null. The UI observes dialogState and calls the callbacks carried by whichever state
 * was emitted.
 */
package de.obvovan.focus.ui.common.feedback

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class FeedbackDialogViewModel : ViewModel() {
    /**
     * Gives every step, on this view model's own copy of the shared states, callbacks that point at
     * this view model, before any state is emitted.
     */
    private val dialogStates =
        states.map { state ->
            state.copy(onDismiss = ::onDialogDismiss, onConfirm = ::onDialogConfirm)
        }

    private val _dialogState = MutableStateFlow<DialogState?>(null)
    val dialogState = _dialogState.asStateFlow()

    private val _calledFromSettingsParam = MutableStateFlow(false)
    val calledFromSettingsParam = _calledFromSettingsParam.asStateFlow()

    fun onOpenDialogClicked() {
        _dialogState.value = dialogStates[0]
    }

    fun setCalledFromSettingsParam(calledFromSettings: Boolean) {
        _calledFromSettingsParam.value = calledFromSettings
    }

    @VisibleForTesting
    internal fun onDialogDismiss(tryAgainClicked: Boolean) {
        // Example: dismissing step 0 with tryAgainClicked false shows step 1. With true, or when
        // step 1 or no dialog is current, the dialog closes.
        _dialogState.value = dialogState.value.let {
            if (it?.step == 0 && !tryAgainClicked) dialogStates[1] else null
        }
    }

    @VisibleForTesting
    internal fun onDialogConfirm() {
        _dialogState.value = dialogState.value.let {
            if (it?.step == 0) dialogStates[1] else null
        }
    }
}
