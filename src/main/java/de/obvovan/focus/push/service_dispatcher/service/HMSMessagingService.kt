/*
 * Logs each new HMS token and stores it in the default shared preferences under a key taken from a
 * string resource. The message and deleted-message callbacks only pass through to the base class.
 * When the dispatcher creates this service, applicationContext resolves through the base context
 * the dispatcher injected.
 */
package de.obvovan.focus.push.service_dispatcher.service

import android.util.Log
import androidx.preference.PreferenceManager
import com.huawei.hms.push.HmsMessageService
import com.huawei.hms.push.RemoteMessage
import de.obvovan.focus.R
import de.obvovan.focus.util.LogUtils

class HMSMessagingService : HmsMessageService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
    }

    override fun onDeletedMessages() {
        super.onDeletedMessages()
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        val tag = LogUtils.getLogTag(this, "onNewToken")
        Log.d(tag, "HMS token: $token")

        // Save the token for later usage
        saveFcmToken(token)
    }

    private fun saveFcmToken(token: String) {
        // apply() writes asynchronously, so a reader right after this call may still see the
        // previous token briefly.
        PreferenceManager.getDefaultSharedPreferences(applicationContext)
            .edit()
            .putString(getString(R.string.prefs_push_fcm_token_key), token)
            .apply()
    }
}
