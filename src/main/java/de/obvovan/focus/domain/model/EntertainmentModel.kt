/*
 * Groups the top news items with an optional outro and optional Tealium tracking data.
 */
package de.obvovan.focus.domain.model

data class EntertainmentModel(
    val topNews: List<NewsEntertainment>,
    val outro: OutroEntertainment?,
    val tealiumTracking: TealiumTracking?,
)
