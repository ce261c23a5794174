package de.obvovan.focus.tracking.tealium

/**
 * An event the app sends through [TealiumHelper.trackEvent]: its name and its parameters.
 */
interface FolTealiumEvent {
    val name: String
    val params: Map<String, String>
}
