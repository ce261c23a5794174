/*
 * Resolves the location from the IP address by blocking on a Volley RequestFuture, and returns a
 * non-exact result, or null on any failure.
 */
package de.obvovan.focus.regio.location_map.finder

import com.android.volley.toolbox.RequestFuture
import de.obvovan.focus.location.IPLocationEntity
import de.obvovan.focus.util.net.VolleyUtils
import java.util.concurrent.TimeUnit

class FindLocationByIp {
    fun findLocationByIp(): FindLocationResult? {
        var findLocationResult: FindLocationResult? = null
        try {
            val future = RequestFuture.newFuture<IPLocationEntity>()
            IPLocationEntity.Request(future, future).start()
            // Blocks for up to five seconds; a timeout or a request error throws into the catch.
            val iPLocationEntity = future.get(5, TimeUnit.SECONDS)
            // A missing city or country code becomes an empty string, so such a result never
            // counts as in Germany.
            findLocationResult = FindLocationResult(NamedLocation(iPLocationEntity.city ?: "", iPLocationEntity.latitude, iPLocationEntity.longitude, iPLocationEntity.countryCode ?: ""), false)
        } catch (e: Exception) {
            VolleyUtils.logVolleyError(this, e)
        }
        return findLocationResult
    }
}
