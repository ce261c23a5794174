// Stand-in for the Welredor SDK (com.welredor, not served by any registry): the error the state sync
// engine (engine/StateSyncEngineImpl) raises when its script engine runs out of memory.
package com.welredor.android.common

class WelredorOutOfMemoryException(cause: OutOfMemoryError) : RuntimeException(cause)
