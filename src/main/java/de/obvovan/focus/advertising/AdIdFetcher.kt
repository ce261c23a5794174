package de.obvovan.focus.advertising

import android.content.Context
import android.util.Log
import androidx.preference.PreferenceManager
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import de.obvovan.focus.FolApplication
import java.security.MessageDigest
import kotlin.concurrent.thread

/**
 * The device's advertising id, fetched once in the background from Google Play services. It is
 * null while unknown, when the user limited ad tracking, or when the services are missing. The
 * "with purpose check" values are only given while the consent allows storing and reading
 * information on the device (TCF purpose 1, as the consent tool stores it).
 */
class AdIdFetcher private constructor(private val context: Context) {

    @Volatile
    var adId: String? = null
        private set

    init {
        thread(name = "AdIdFetcher", isDaemon = true) {
            adId = try {
                AdvertisingIdClient.getAdvertisingIdInfo(context)
                    .takeUnless { it.isLimitAdTrackingEnabled }?.id
            } catch (e: Exception) {
                Log.w(TAG, "No advertising id: $e")
                null
            }
        }
    }

    fun getMd5HashedAdId(): String? = adId?.let { md5(it) }

    fun isMd5HashAdIdAvailable(): Boolean = adId != null

    val adIdWithPurposeCheck: String?
        get() = adId.takeIf { hasStorageConsent() }

    val md5HashedAdIdWithPurposeCheck: String?
        get() = getMd5HashedAdId().takeIf { hasStorageConsent() }

    private fun hasStorageConsent(): Boolean =
        PreferenceManager.getDefaultSharedPreferences(context)
            .getString(TCF_PURPOSE_CONSENTS, null)?.firstOrNull() == '1'

    private fun md5(value: String): String =
        MessageDigest.getInstance("MD5").digest(value.toByteArray()).joinToString("") { "%02x".format(it) }

    companion object {
        private const val TAG = "AdIdFetcher"
        private const val TCF_PURPOSE_CONSENTS = "IABTCF_PurposeConsents"

        @Volatile
        private var instance: AdIdFetcher? = null

        @JvmStatic
        fun getInstance(): AdIdFetcher = getInstance(FolApplication.instance)

        @JvmStatic
        fun getInstance(context: Context): AdIdFetcher =
            instance ?: synchronized(this) {
                instance ?: AdIdFetcher(context.applicationContext).also { instance = it }
            }
    }
}
