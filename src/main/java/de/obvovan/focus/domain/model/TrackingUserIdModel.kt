/*
 * Stores a tracking user id with the last session event time as a Long, serialized through a
 * Moshi-generated adapter.
 */
package de.obvovan.focus.domain.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TrackingUserIdModel(
    val userId: String,
    val lastSessionEventDate: Long
)
