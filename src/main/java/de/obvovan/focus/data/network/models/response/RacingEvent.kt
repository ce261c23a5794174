/*
 * Holds one session entry; only timeStatus is required, and every other field may be null.
 */
package de.obvovan.focus.data.network.models.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RacingEvent(
    val sessionName: String?,

    val sessionType: String?,

    val startDateTime: String?,

    val endDateTime: String?,

    val timeStatus: String
)
