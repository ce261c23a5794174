/*
 * Shows a string resource as a toast. The toast is short unless the caller passes another
 * duration.
 */
package de.obvovan.focus.ext

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes

fun Context.showToast(@StringRes textResId: Int, duration: Int = Toast.LENGTH_SHORT) {
    Toast.makeText(this, textResId, duration).show()
}
