package de.obvovan.focus.util

import android.app.PendingIntent
import android.os.Build

/**
 * The flags of a PendingIntent that others (a widget host, the alarm manager) fire as created:
 * from Android 12 on such an intent must be declared immutable.
 */
fun generateCompatPendigIntentFlags(flags: Int): Int =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) flags or PendingIntent.FLAG_IMMUTABLE else flags
