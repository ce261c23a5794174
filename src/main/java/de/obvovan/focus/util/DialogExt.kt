package de.obvovan.focus.util

import android.app.Activity
import android.view.KeyEvent
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * The dialog does not close on back: back leaves the screen behind it instead.
 */
fun MaterialAlertDialogBuilder.disableCloseOnBackPress(activity: Activity?): MaterialAlertDialogBuilder =
    setOnKeyListener { _, keyCode, event ->
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.action == KeyEvent.ACTION_UP) activity?.finish()
            true
        } else {
            false
        }
    }

/** The dialog's neutral button, null before the dialog is shown. */
fun AlertDialog.findNeutralButton(): Button? = getButton(AlertDialog.BUTTON_NEUTRAL)

/** The dialog's positive button, null before the dialog is shown. */
fun AlertDialog.findPositiveButton(): Button? = getButton(AlertDialog.BUTTON_POSITIVE)
