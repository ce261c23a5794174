/*
 * Describes the ad slot layout for one A/B test; each slot has a type, an optional position and
 * sizes, and loading flags.
 */
package de.obvovan.focus.domain.model

class AdSlotsPositioningConfiguration(
    val adSlots: List<AdSlot>,
    val abTestId: String,
) {
    data class AdSlot(
        val type: String,
        val position: Int?,
        val sizes: List<AdSlotSizeModel>? = null,
        val inventoryCode: String? = null,
        val enabled: Boolean = true,
        val lazyloading: Boolean = false,
    )
}
