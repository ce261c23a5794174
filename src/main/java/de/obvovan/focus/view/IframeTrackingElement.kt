/*
 * Holds one tracking record read from JSON, with a required event_label; the three page-element
 * values can arrive under either a snake_case or a camelCase key, and each spelling is kept in its
 * own field.
 */
package de.obvovan.focus.view

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class IframeTrackingElement(
        @Json(name = "event_label") val eventLabel: String,
        @Json(name = "page_element_campaign_name") val pageElementCampaignName: String?,
        @Json(name = "page_element_type") val pageElementType: String?,
        @Json(name = "page_element_name") val pageElementName: String?,
        @Json(name = "pageElementCampaignName") val pageElementCampaignName2: String?,
        @Json(name = "pageElementName") val pageElementName2: String?,
        @Json(name = "pageElementType") val pageElementType2: String?
)
