package de.obvovan.focus.data.network.interceptors

import de.obvovan.focus.domain.manager.SharedPrefsManager
import java.net.URISyntaxException
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Response

class CtfInterceptor(private val sharedPrefsManager: SharedPrefsManager) : Interceptor {

    // Rewrites scheme and host of each request to the environment stored in the shared preferences.
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        val sharedHostEnv = sharedPrefsManager.ctfHostEnv
        // With no stored environment, or a host OkHttp cannot parse, the request goes out
        // unchanged.
        if (sharedHostEnv != null) {
            val envUrl = sharedHostEnv.host.toHttpUrlOrNull()
            if (envUrl != null) {
                var newUrl: HttpUrl? = null
                try {
                    // Only scheme and host are replaced; path, query and fragment of the original
                    // URL are kept.
                    newUrl = request.url
                        .newBuilder()
                        .scheme(envUrl.scheme)
                        .host(envUrl.toUrl().toURI().host)
                        .build()
                    request = request.newBuilder().url(newUrl).build()
                } catch (e: URISyntaxException) {
                    e.printStackTrace()
                }
                request = request.newBuilder().url(newUrl!!).build()
            }
        }
        return chain.proceed(request)
    }
}
