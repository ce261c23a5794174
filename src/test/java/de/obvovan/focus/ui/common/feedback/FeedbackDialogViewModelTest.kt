/*
 * Plain JVM test of FeedbackDialogViewModel's two-step dialog. dialogState holds the current step
 * together with its onConfirm and onDismiss callbacks, and it becomes null once the dialog closes.
 * A second test checks that the callbacks act only on the view model that opened the dialog.
 */
package de.obvovan.focus.ui.common.feedback

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class FeedbackDialogViewModelTest {

    @Test
    fun theDialogRunsItsTwoStepsThroughTheStatesCallbacks() {
        val viewModel = FeedbackDialogViewModel()
        viewModel.onOpenDialogClicked()
        assertEquals(0, viewModel.dialogState.value?.step)

        // Confirming step 0 leads to step 1; confirming step 1 clears the state.
        viewModel.dialogState.value!!.onConfirm()
        assertEquals(1, viewModel.dialogState.value?.step)

        viewModel.dialogState.value!!.onConfirm()
        assertNull(viewModel.dialogState.value)

        // Dismissing the first step leads to the second; "try again" closes the dialog.
        viewModel.onOpenDialogClicked()
        // onDismiss(false) on step 0 also leads to step 1.
        viewModel.dialogState.value!!.onDismiss(false)
        assertEquals(1, viewModel.dialogState.value?.step)
        // Reopening starts again at step 0, where onDismiss(true) closes the dialog at once.
        viewModel.onOpenDialogClicked()
        viewModel.dialogState.value!!.onDismiss(true)
        assertNull(viewModel.dialogState.value)
    }

    @Test
    fun aSecondViewModelLeavesTheFirstDialogsStepsToTheFirst() {
        val first = FeedbackDialogViewModel()
        first.onOpenDialogClicked()
        // Created after the first one opened its dialog; its state stays null while the first
        // advances.
        val second = FeedbackDialogViewModel()

        first.dialogState.value!!.onConfirm()
        assertEquals(1, first.dialogState.value?.step)
        assertNull(second.dialogState.value)
    }
}
