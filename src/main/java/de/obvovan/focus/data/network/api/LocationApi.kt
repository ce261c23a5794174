/*
 * Requests an IP-based location from the relative json/ path, sending the given key as the key
 * parameter.
 */
package de.obvovan.focus.data.network.api

import de.obvovan.focus.data.network.models.response.IpLocationResponse
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Retrofit interface for IP based geolocation.
 */
interface LocationApi {
    @GET("json/")
    suspend fun getLocationByIp(@Query("key") apiKey: String): IpLocationResponse
}
