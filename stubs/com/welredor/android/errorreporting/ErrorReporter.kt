// Stand-in for the Welredor SDK (com.welredor, not served by any registry): where the state sync engine
// reports the errors its query script raises.
package com.welredor.android.errorreporting

interface ErrorReporter {
    fun report(message: String)
}
