/*
 * Pairs a sport notification type with a selected flag, using a Moshi-generated JSON adapter.
 */
package de.obvovan.focus.domain.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SportNotificationEvent(val type: SportNotificationEventType, val selected: Boolean)
