/*
 * Builds the address for local partner teasers. The host comes from the host preference config for
 * the API facade host list. The path comes from remote config. Coordinates, radius and teaser
 * count are added as query parameters.
 */
package de.obvovan.focus.util.url

import android.net.Uri
import de.obvovan.focus.R
import de.obvovan.focus.settings.geek.host.HostPreferenceConfig
import de.obvovan.focus.util.remote_config.BaseRemoteConfig

class ApiFacadeRemoteConfig : BaseRemoteConfig() {

    /**
     * Resolved once per instance during construction, so a later host preference change only
     * reaches new instances.
     */
    private val host: Uri.Builder = determineHost()

    init {
        getBoolean("should_use_facade_for_lns")
    }

    /**
     * The radius is divided by 1000 before it is sent, so 2500.0 goes out as radius=2.5.
     */
    fun getLocalPartnerTeasersUrl(lat: Double, lng: Double, radius: Double, teaserCount: Int): Uri {
        // Work on a copy so the shared host builder does not accumulate path segments and parameters
        return host.build().buildUpon()
            .appendEncodedPath(getString("path_local_partner_teasers"))
            .appendQueryParameter("lat", lat.toString())
            .appendQueryParameter("lng", lng.toString())
            .appendQueryParameter("radius", (radius / 1000).toString())
            .appendQueryParameter("teaserCount", teaserCount.toString())
            .build()
    }

    private fun determineHost(): Uri.Builder {
        val hostString = HostPreferenceConfig.fetchCurrentHostOnly(R.array.api_facade_host_config_array)
        return Uri.parse(hostString).buildUpon()
    }
}
