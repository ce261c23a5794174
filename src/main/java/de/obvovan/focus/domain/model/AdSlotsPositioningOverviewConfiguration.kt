/*
 * Ad slot layout for an A/B test, where each slot has a nullable UniversalAdConfig type, a
 * position and an enabled flag, with no defaults.
 */
package de.obvovan.focus.domain.model

import de.obvovan.focus.advertising.UniversalAdConfig

class AdSlotsPositioningOverviewConfiguration(
    val adSlots: List<AdSlot>,
    private val abTestId: String,
) {
    data class AdSlot(
        val type: UniversalAdConfig?,
        val position: Int?,
        private val sizes: List<AdSlotSizeModel>?,
        val enabled: Boolean,
    )
}
