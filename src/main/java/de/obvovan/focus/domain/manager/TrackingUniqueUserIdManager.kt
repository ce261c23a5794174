/*
 * Supplies a tracking user id kept in SharedPrefsManager and renews or touches it on every read of
 * uniqueId. When nothing is stored, or when the vendor grant is missing and more than 30 minutes
 * have passed since the last session event, a new SHA-1 id is generated and saved with the current
 * time. Otherwise only the saved time is moved to now, which keeps the session going.
 */
package de.obvovan.focus.domain.manager

import android.app.Application
import de.obvovan.focus.domain.model.TrackingUserIdModel
import de.obvovan.focus.gdpr_consent.SourcepointHelper
import de.obvovan.focus.tracking.tealium.TealiumHelper
import kotlinx.coroutines.runBlocking
import java.security.MessageDigest
import java.util.Date

class TrackingUniqueUserIdManager(
        private val firebaseManager: FirebaseManager,
        private val sharedPrefsManager: SharedPrefsManager,
        private val app: Application
) {

    companion object {
        private const val SESSION_DURATION_IN_MINUTES = 30
    }

    val uniqueId: String
        get() {
            if (shouldRefresh) updateUniqueId() else updateLastSessionEventDate()
            // Falls back to an empty string if no model or no userId is stored.
            return sharedPrefsManager.trackingUniqueId?.userId ?: ""
        }

    // Refresh only without vendor consent and once the session (in minutes) has timed out
    private val shouldRefresh: Boolean
        get() = sharedPrefsManager.trackingUniqueId?.let {
            // Counts whole minutes by integer division: 30 min 59 s gives 30, not expired, while
            // 31 min gives 31, expired.
            val sessionExpired = (Date().time - it.lastSessionEventDate) / 60000 > SESSION_DURATION_IN_MINUTES
            !SourcepointHelper.getVendorGrant("60643c6c091a5047885cf964") && sessionExpired
        } ?: true

    private fun updateLastSessionEventDate() {
        sharedPrefsManager.trackingUniqueId?.let {
            // Keeps the existing id and only moves its session time to now; a model without a
            // userId is left unchanged.
            it.userId?.let { userId ->
                runBlocking {
                    sharedPrefsManager.trackingUniqueId = TrackingUserIdModel(userId, System.currentTimeMillis())
                }
            }
        }
    }

    private fun updateUniqueId() {
        runBlocking {
            sharedPrefsManager.trackingUniqueId = TrackingUserIdModel(generateUniqueId(), System.currentTimeMillis())
        }
    }

    private suspend fun generateUniqueId(): String {
        val idString = "${firebaseManager.getInstallationId()}_${System.currentTimeMillis()}_${TealiumHelper.getAppId(app)}"
        // Hashes the installation id, the current millis and the app id joined by underscores,
        // then prints each of the 20 digest bytes as two lowercase hex digits, giving 40
        // characters.
        return MessageDigest
                .getInstance("SHA-1")
                .digest(idString.toByteArray())
                .joinToString("") {
                    "%02x".format(it)
                }
    }
}
