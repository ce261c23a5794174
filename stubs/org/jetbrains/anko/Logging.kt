/* Stand-in for Anko's logging (org.jetbrains.anko:anko-commons, not served): a class that is an
 * AnkoLogger logs under its simple class name through android.util.Log. */
package org.jetbrains.anko

import android.util.Log

interface AnkoLogger {
    val loggerTag: String
        get() = javaClass.simpleName.take(23)
}

fun AnkoLogger.warn(message: Any?, thr: Throwable? = null) {
    if (thr != null) {
        Log.w(loggerTag, message?.toString() ?: "null", thr)
    } else {
        Log.w(loggerTag, message?.toString() ?: "null")
    }
}
