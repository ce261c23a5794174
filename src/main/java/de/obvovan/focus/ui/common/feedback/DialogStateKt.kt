/*
 * Defines the two feedback dialog steps that are shared by all users of this list, each with a
 * step index and string resource ids for its text and both buttons.
 */
@file:JvmName("DialogStateKt")

package de.obvovan.focus.ui.common.feedback

import de.obvovan.focus.R

/**
 * The callbacks keep their no-op defaults here; FeedbackDialogViewModel copies each step and sets
 * its own handlers.
 */
val states = listOf(
    DialogState(
        step = 0,
        text = R.string.chip_filter_feedback_step_1_dialog_text,
        confirmButtonText = R.string.chip_filter_feedback_step_1_dialog_like_it,
        dismissButtonText = R.string.chip_filter_feedback_step_1_dialog_dismiss_text
    ),
    DialogState(
        step = 1,
        text = R.string.chip_filter_feedback_step_2_dialog_text,
        confirmButtonText = R.string.chip_filter_feedback_step_2_dialog_confirm_text,
        dismissButtonText = R.string.chip_filter_feedback_step_2_dialog_dismiss_text
    )
)
