/*
 * Points each outgoing request at the scheme and host stored in SharedPrefsManager and keeps the
 * path and query. With no stored target, or a host string that does not parse, the request goes
 * out unchanged.
 */
package de.obvovan.focus.data.network.interceptors

import de.obvovan.focus.domain.manager.SharedPrefsManager
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Response
import java.net.URISyntaxException

class EscenicInterceptor(
    private val sharedPrefsManager: SharedPrefsManager
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()

        sharedPrefsManager.escenicHostEnv?.let { target ->
            target.host.toHttpUrlOrNull()?.let {

                var newUrl: HttpUrl? = null
                try {
                    val builder = request.url.newBuilder().scheme(it.scheme)
                    // The host comes from java.net.URI. If that conversion throws, newUrl stays
                    // null and the original URL is sent.
                    newUrl = builder.host(it.toUrl().toURI().host).build()
                    request = request.newBuilder().url(newUrl).build()
                } catch (e: URISyntaxException) {
                    e.printStackTrace()
                }
                newUrl?.let { request = request.newBuilder().url(it).build() }
            }
        }
        return chain.proceed(request)
    }
}
