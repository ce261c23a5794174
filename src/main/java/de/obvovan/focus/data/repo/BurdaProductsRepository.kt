/*
 * Declares a suspending fetch of top entertainment news, wrapped in Result.
 */
package de.obvovan.focus.data.repo

import de.obvovan.focus.domain.model.EntertainmentModel

interface BurdaProductsRepository {
    suspend fun getTopNewsEntertainment(): Result<EntertainmentModel>
}
