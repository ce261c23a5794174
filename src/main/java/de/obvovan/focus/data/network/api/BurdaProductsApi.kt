/*
 * Declares two suspending Retrofit GET calls, one for the client config resources and one for the
 * top news list, both relative to the base URL.
 */
package de.obvovan.focus.data.network.api

import de.obvovan.focus.data.network.models.response.ConfigResourcesResponse
import de.obvovan.focus.data.network.models.response.TopNewsEntertainmentItem
import retrofit2.http.GET

/**
 * Retrofit interface for Burda Products endpoints.
 */
interface BurdaProductsApi {
    @GET("clients/resources/config.json")
    suspend fun getConfigResources(): ConfigResourcesResponse

    @GET("clients/news/top.json")
    suspend fun getTopNews(): List<TopNewsEntertainmentItem>
}
