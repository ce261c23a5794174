/*
 * Runs the favorite news load on the IO dispatcher and hands the mapped list back to the caller.
 */
package de.obvovan.focus.data.db

import de.obvovan.focus.domain.model.Favorite
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun getAllFavoriteNewsInIo(): List<Favorite> = withContext(Dispatchers.IO) {
    getAllFavoriteNewsBlock()
}
