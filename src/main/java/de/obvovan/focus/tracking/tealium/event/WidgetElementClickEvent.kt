/*
 * Describes a page-element click for tracking and builds its parameters once, at construction.
 * Every key is always present, with "n/a" for a missing URL, position or creative.
 */
package de.obvovan.focus.tracking.tealium.event

import de.obvovan.focus.tracking.tealium.FolTealiumEvent

class WidgetElementClickEvent(
    eventCategory: String,
    elementName: String,
    elementType: String,
    elementPosition: String?,
    elementCreative: String?,
    targetUrl: String?,
    isExternal: Boolean,
) : FolTealiumEvent {

    /**
     * Must stay above params, because initializers run in declaration order. This way the action
     * string, for example "pageElement.clickExternal", reads a name that is already set.
     */
    override val name: String = "pageElement.click"

    override val params: Map<String, String> = mapOf(
        "event_category" to eventCategory,
        "event_action" to if (isExternal) "$name$EXTERNAL_SUFFIX" else "$name$INTERNAL_SUFFIX",
        "event_label" to (targetUrl ?: "n/a"),
        "pageElementName" to elementName,
        "pageElementType" to elementType,
        "pageElementPosition" to (elementPosition ?: "n/a"),
        "pageElementCreative" to (elementCreative ?: "n/a"),
    )

    companion object {
        private const val EXTERNAL_SUFFIX = "External"
        private const val INTERNAL_SUFFIX = "Internal"
    }

}
