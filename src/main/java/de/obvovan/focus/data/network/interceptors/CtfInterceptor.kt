package de.obvovan.focus.data.network.interceptors

import de.obvovan.focus.R
import de.obvovan.focus.data.network.env.CtfHostEnv
import de.obvovan.focus.domain.manager.SharedPrefsManager
import de.obvovan.focus.preferences.host.HostPreferenceConfig
import java.net.URISyntaxException
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Response

class CtfInterceptor(private val sharedPrefsManager: SharedPrefsManager) : Interceptor {

    // Rewrites scheme, host and port of each request to the environment stored in the shared
    // preferences; the default environment is the host of the host settings (pref_key_host_ctf).
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        val sharedHostEnv = sharedPrefsManager.ctfHostEnv
        // With no stored environment, or a host OkHttp cannot parse, the request goes out
        // unchanged.
        if (sharedHostEnv != null) {
            val host = if (sharedHostEnv == CtfHostEnv.getDefaultEnv()) HostPreferenceConfig.fetchCurrentHostOnly(R.array.ctf_host_config_array) else sharedHostEnv.host
            val envUrl = host.toHttpUrlOrNull()
            if (envUrl != null) {
                var newUrl: HttpUrl? = null
                try {
                    // Scheme, host and port are replaced; path, query and fragment of the original
                    // URL are kept.
                    newUrl = request.url
                        .newBuilder()
                        .scheme(envUrl.scheme)
                        .host(envUrl.toUrl().toURI().host)
                        .port(envUrl.port)
                        .build()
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
