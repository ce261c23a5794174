/*
 * Defines the body sent when submitting demographics: required client details plus optional geo
 * info and user id. @Json names map Kotlin properties to snake_case keys.
 */
package de.obvovan.focus.data.network.models.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DemographicsSubmitRequest(
        val client: DemographicsClient,
        @Json(name = "geo_info")
        val geoInfo: DemographicsGeoInfo?,
        @Json(name = "user_id")
        val userId: String?
) {
        /**
         * Every client field defaults to null, so a client can be built with no arguments.
         */
        @JsonClass(generateAdapter = true)
        data class DemographicsClient(
                val domain: String? = null,
                val referrer: String? = null,
                val title: String? = null,
                val type: String? = null,
                val url: String? = null,
                @Json(name = "user_agent")
                val userAgent: String? = null
        )

        /**
         * Geo fields have no defaults, so all four must be passed, though each may be null.
         */
        @JsonClass(generateAdapter = true)
        data class DemographicsGeoInfo(
                val country: String?,
                val city: String?,
                val continent: String?,
                val province: String?
        )
}
