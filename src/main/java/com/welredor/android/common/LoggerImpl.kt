/*
 * Sends the five Logger levels to the platform log through one filter: verbose and debug use the
 * internal tag, and the other three use the public tag. The message lambda runs only after a
 * message passes the filter, so rejected messages never build their string.
 */
package com.welredor.android.common

import android.util.Log
import arrow.core.getOrElse
import arrow.core.toOption

object LoggerImpl : Logger {

    /**
     * This threshold is shared by every call. With the default ERROR, only errors pass the level
     * check until setLogLevel lowers it.
     */
    private var logLevel = Log.ERROR

    fun setLogLevel(logLevel: Int) {
        this.logLevel = logLevel
    }

    override fun v(e: Throwable?, message: () -> String) {
        prepareLog(INTERNAL_TAG, Log.VERBOSE, message, e)
    }

    override fun d(e: Throwable?, message: () -> String) {
        prepareLog(INTERNAL_TAG, Log.DEBUG, message, e)
    }

    override fun i(e: Throwable?, message: () -> String) {
        // Logs at INFO under the public tag.
        prepareLog(TAG, Log.INFO, message, e)
    }

    override fun w(e: Throwable?, message: () -> String) {
        prepareLog(TAG, Log.WARN, message, e)
    }

    override fun e(e: Throwable?, message: () -> String) {
        prepareLog(TAG, Log.ERROR, message, e)
    }

    private fun prepareLog(tag: String, level: Int, message: () -> String, e: Throwable?) {
        when (tag) {
            TAG -> {
                // Below the configured level, the platform's loggable setting decides
                if (level < logLevel && !Log.isLoggable(tag, level)) {
                    return
                }
            }
            INTERNAL_TAG -> {
                // Check the log level
                if (level < logLevel) {
                    return
                }
            }
        }

        // With a throwable, its stack trace follows the message on a new line; with null, only the
        // message is logged.
        val fullMessage = e.toOption()
            .map { "${message.invoke()}\n${Log.getStackTraceString(it)}" }
            .getOrElse { message.invoke() }
        log(tag, level, fullMessage)
    }
}

private const val TAG = "Welredor"
private const val INTERNAL_TAG = "Welredor-Internal"
