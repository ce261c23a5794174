package com.welredor.android.common

import android.util.Log

@Suppress("TooManyFunctions")
interface Logger {

    /** Sends a [Log.VERBOSE] log message.  */
    fun v(e: Throwable? = null, message: () -> String)

    /** Sends a [Log.DEBUG] log message.  */
    fun d(e: Throwable? = null, message: () -> String)

    /** Sends an informational log message.  */
    fun i(e: Throwable? = null, message: () -> String)

    /** Sends a [Log.WARN] log message.  */
    fun w(e: Throwable? = null, message: () -> String)

    /** Sends a [Log.ERROR] log message.  */
    fun e(e: Throwable?, message: () -> String)
}

/**
 * Writes with no level check; callers such as LoggerImpl filter before reaching this.
 */
internal fun log(tag: String, level: Int, message: String) {
    Log.println(level, tag, message)
}
