// Stand-in for Huawei AppGallery Connect crash reporting (com.huawei.agconnect:agconnect-crash,
// not served by the registry). Keeps what it is handed, sends nothing.
package com.huawei.agconnect.crash

class AGConnectCrash private constructor() {

    private val recorded = mutableListOf<Throwable>()
    private val keys = mutableMapOf<String, String>()

    @Volatile
    var isCrashCollectionEnabled: Boolean = false
        private set

    /** The exceptions recorded so far, oldest first. */
    val recordedExceptions: List<Throwable> get() = synchronized(recorded) { recorded.toList() }

    fun recordException(throwable: Throwable) {
        synchronized(recorded) { recorded += throwable }
    }

    fun setCustomKey(key: String, value: String) {
        synchronized(keys) { keys[key] = value }
    }

    fun enableCrashCollection(enabled: Boolean) {
        isCrashCollectionEnabled = enabled
    }

    companion object {
        private val instance = AGConnectCrash()

        @JvmStatic
        fun getInstance(): AGConnectCrash = instance
    }
}
