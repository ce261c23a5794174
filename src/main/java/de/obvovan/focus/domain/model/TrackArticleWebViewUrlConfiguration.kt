/*
 * Carries one flag telling whether article web view URLs are tracked.
 */
package de.obvovan.focus.domain.model

data class TrackArticleWebViewUrlConfiguration(
    val trackingEnabled: Boolean
)
