/*
 * Describes a page-element swipe as a tracking event whose name and action are both
 * "pageElement.swipe", carrying the element's name, type and position.
 */
package de.obvovan.focus.tracking.tealium.event

import de.obvovan.focus.tracking.tealium.FolTealiumEvent

data class ElementSwipeEvent(
    private val elementName: String,
    private val elementType: String,
    private val elementPosition: String,
    private val targetUrl: String? = null
) : FolTealiumEvent {

    override val name = "pageElement.swipe"

    /**
     * Rebuilt on each read, and a null targetUrl becomes "n/a" in event_label.
     */
    override val params: Map<String, String>
        get() = mapOf(
            "event_category" to "pageElement",
            "event_action" to "pageElement.swipe",
            "event_label" to (targetUrl ?: "n/a"),
            "pageElementName" to elementName,
            "pageElementType" to elementType,
            "pageElementPosition" to elementPosition
        )
}
