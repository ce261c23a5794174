/*
 * Gives repositories one wrapper that checks connectivity first, then runs a suspending API call
 * on the IO dispatcher and turns its outcome into a Result.
 */
package de.obvovan.focus.domain.repo

import de.obvovan.focus.data.network.manager.NetworkConnectionManager
import de.obvovan.focus.utils.exception.NoInternetConnectionException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

abstract class BaseRepository {

    suspend fun <T> wrapNetworkCall(apiCall: suspend () -> T): Result<T> {
        if (!NetworkConnectionManager.isConnected()) {
            return Result.failure(NoInternetConnectionException)
        }
        return withContext(Dispatchers.IO) {
            try {
                Result.success(apiCall())
            } catch (e: Throwable) {
                e.printStackTrace()
                Result.failure(e)
            }
        }
    }
}
