/*
 * Receives Firebase Cloud Messaging callbacks. Incoming data maps go to PushPublisherDecider
 * tagged as FCM, and each new token is stored in the default shared preferences.
 */
package de.obvovan.focus.push.service_dispatcher.service

import android.util.Log
import androidx.preference.PreferenceManager
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import de.obvovan.focus.R
import de.obvovan.focus.push.PushPublisherDecider
import de.obvovan.focus.push.PushNotificationService
import de.obvovan.focus.util.LogUtils

class FcmMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        val messageData = remoteMessage.data
        try {
            // Messages whose data has a notification key are skipped, as checkIfProvidedByFCM
            // decides.
            if (messageData.checkIfProvidedByFCM()) {
                PushPublisherDecider().publish(applicationContext, PushNotificationService.FCM, messageData)
            }
        } catch (e: Exception) {
            // Any exception from publishing is logged along with the message data and not
            // rethrown.
            Log.e(
                LogUtils.getLogTag(this, "onMessageReceived"),
                "Unable to handle incoming push message:'$messageData'", e
            )
        }
    }

    override fun onDeletedMessages() {
        super.onDeletedMessages()
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)

        Log.d(LogUtils.getLogTag(this, "onNewToken"), "FCM token received")

        saveFcmToken(token)
    }

    /**
     * apply writes in the background, and the key comes from string resources.
     */
    private fun saveFcmToken(fcmToken: String) {
        PreferenceManager.getDefaultSharedPreferences(applicationContext)
            .edit()
            .putString(getString(R.string.prefs_push_fcm_token_key), fcmToken).apply()
    }
}
