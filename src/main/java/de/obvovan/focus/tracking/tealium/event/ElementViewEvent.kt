/*
 * Describes a page-element view for tracking: a fixed event name plus a parameter map built from
 * the constructor fields. elementName is always sent, and the event name also fills event_action.
 */
package de.obvovan.focus.tracking.tealium.event

import de.obvovan.focus.tracking.tealium.FolTealiumEvent

data class ElementViewEvent(
    private val elementName: String,
    private val elementPosition: String? = null,
    private val elementType: String? = null,
    private val targetUrl: String? = null,
    private val elementCreative: String? = null,
    private val elementCampaignName: String? = null,
) : FolTealiumEvent {

    /**
     * Also used as the event_action value, so changing it changes both.
     */
    override val name: String = "pageElement.view"

    /**
     * Rebuilt on each access. A missing targetUrl becomes "n/a", but a missing position, type,
     * creative or campaign name leaves its key out.
     */
    override val params: Map<String, String>
        get() = buildMap {
            put("event_category", "pageElement")
            put("event_action", name)
            put("event_label", targetUrl ?: "n/a")
            put("pageElementName", elementName)
            // Keys are added in this fixed order, and buildMap keeps insertion order when the map
            // is iterated.
            if (elementType != null) put("pageElementType", elementType)
            if (elementPosition != null) put("pageElementPosition", elementPosition)
            if (elementCreative != null) put("pageElementCreative", elementCreative)
            if (elementCampaignName != null) put("pageElementCampaignName", elementCampaignName)
        }
}
