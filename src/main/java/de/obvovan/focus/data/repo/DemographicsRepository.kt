/*
 * Declares a suspending request that sends page details and returns a demographics result.
 */
package de.obvovan.focus.data.repo

import de.obvovan.focus.domain.model.DemographicsModel

interface DemographicsRepository {
    suspend fun submitRequest(title: String, referrer: String, url: String, domain: String, userAgent: String): Result<DemographicsModel>
}
