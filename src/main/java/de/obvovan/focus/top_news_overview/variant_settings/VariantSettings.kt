/*
 * Holds a process-wide, mutable deep-link variant string, null until assigned.
 */
package de.obvovan.focus.top_news_overview.variant_settings

object VariantSettings {
    var deepLinkType: String? = null
}
