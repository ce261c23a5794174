package de.obvovan.focus.util.debug;

import android.util.Log;

/**
 * Stack traces as text for the log.
 */
public final class StackTrace {

    private StackTrace() {
    }

    /**
     * The throwable's stack trace followed by those of its causes ("Caused by: ..."); empty for
     * null.
     */
    public static String getStackTraceWithCauses(Throwable throwable) {
        return Log.getStackTraceString(throwable);
    }

    /**
     * One log entry for a caught exception: its message, then its stack trace with the causes.
     */
    public static String getLogMessage(Throwable throwable) {
        return (throwable != null ? throwable.getMessage() : "null") + "\n" + getStackTraceWithCauses(throwable);
    }
}
