// Stand-in for the Welredor SDK's AdTracker (com.welredor, not served by any registry): only the
// ad's properties, which the media tracker turns into event properties (MediaPropertyMappers).
package com.welredor.android

interface AdTracker {

    data class AdProperties(
        val title: String? = null,
        val durationInSeconds: Int? = null,
        val isMuted: Boolean? = null,
        val campaignId: String? = null,
        val creativeId: String? = null,
    )
}
