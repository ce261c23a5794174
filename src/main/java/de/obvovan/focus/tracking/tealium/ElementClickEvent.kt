/*
 * Turns one tap into a Tealium event whose params map is rebuilt on every read. The three event_
 * keys are always present, and every other key appears only when its value is non-null. buttonText
 * and text go out as pageElementButtonText and pageElementText. As a data class, its equality and
 * copy() cover only the constructor values, from which name and params follow.
 */
package de.obvovan.focus.tracking.tealium

/**
 * A tap on a page element (teaser, widget, button). Optional values that are null are left out of
 * the parameters, except the target URL, which is sent as event_label "n/a".
 */
data class ElementClickEvent(
    private val pageElementName: String? = null,
    private val pageElementType: String? = null,
    private val pageElementPosition: String? = null,
    private val targetUrl: String? = null,
    private val isExternalLink: Boolean = false,
    private val pageElementCreative: String? = null,
    private val pageElementCampaignName: String? = null,
    private val buttonText: String? = null,
    private val pageElementAction: String? = null,
    private val eventCategory: String = "pageElement",
    private val text: String? = null,
    private val contentId: String? = null,
    private val screenName: String? = null,
    private val linkName: String? = null,
    private val trackOnly: String? = null,
) : FolTealiumEvent {

    override val name: String = "pageElement.click"

    /**
     * buildMap keeps insertion order, so the event_ keys come first.
     */
    override val params: Map<String, String>
        get() = buildMap {
            put("event_category", eventCategory)
            // The action joins the event name with the kind of link; for example, isExternalLink
            // true gives pageElement.clickExternal, and false gives pageElement.clickInternal.
            put("event_action", if (isExternalLink) "${name}External" else "${name}Internal")
            put("event_label", targetUrl ?: "n/a")
            pageElementName?.let { put("pageElementName", it) }
            pageElementType?.let { put("pageElementType", it) }
            pageElementPosition?.let { put("pageElementPosition", it) }
            pageElementCreative?.let { put("pageElementCreative", it) }
            pageElementCampaignName?.let { put("pageElementCampaignName", it) }
            buttonText?.let { put("pageElementButtonText", it) }
            pageElementAction?.let { put("pageElementAction", it) }
            text?.let { put("pageElementText", it) }
            contentId?.let { put("contentId", it) }
            screenName?.let { put("screenName", it) }
            linkName?.let { put("linkName", it) }
            trackOnly?.let { put("trackOnly", it) }
        }
}
