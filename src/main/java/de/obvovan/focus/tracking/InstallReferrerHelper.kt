/*
 * Reads the Play install referrer once per installation, reports it to Adjust and Firebase
 * Analytics, and stores it in the default shared preferences. trackReferrer returns early when a
 * referrer or the initial-app-store key is already stored. Otherwise it opens an
 * InstallReferrerClient connection whose callback runs processReferrerInformation (Adjust, then
 * trackToFirebase, then storeReferrer) before closing the connection.
 */
package de.obvovan.focus.tracking

import android.content.Context
import android.net.Uri
import android.util.Log
import androidx.core.os.bundleOf
import androidx.preference.PreferenceManager
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import de.obvovan.focus.FolApplication
import de.obvovan.focus.R
import de.obvovan.focus.preferences.LoggingPrefs
import de.obvovan.focus.tracking.adjust.AdjustWrapper
import de.obvovan.focus.util.StringUtils

/**
 * InstallReferrerHelper tracks the install referrer (campaign information) once per installation.
 */
object InstallReferrerHelper {

    private const val PREFS_INSTALL_REFERRER = "PREFS_INSTALL_REFERRER"

    fun trackReferrer(context: Context) {
        // Only a successful processReferrerInformation stores the referrer, so unsupported,
        // unavailable or failed attempts are retried on the next call.
        if (alreadyTracked()) {
            if (LoggingPrefs.isLoggingEnabled()) Log.d("InstallReferrer", "already tracked")
            return
        }

        try {
            // startConnection answers asynchronously through the listener. Exceptions raised while
            // building or connecting are caught below and leave nothing stored.
            val referrerClient: InstallReferrerClient? = InstallReferrerClient.newBuilder(context)
                .build()

            referrerClient?.startConnection(object : InstallReferrerStateListener {
                override fun onInstallReferrerSetupFinished(responseCode: Int) {
                    // Any other response code is neither processed nor logged; the connection is
                    // still closed afterwards.
                    when (responseCode) {
                        InstallReferrerClient.InstallReferrerResponse.OK -> processReferrerInformation(referrerClient)
                        InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED -> if (LoggingPrefs.isLoggingEnabled()) Log.d(
                            "InstallReferrer",
                            "feature not supported"
                        )
                        InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE -> if (LoggingPrefs.isLoggingEnabled()) Log.d(
                            "InstallReferrer",
                            "service unavailable"
                        )
                    }
                    // processReferrerInformation reads the referrer synchronously, so closing here
                    // happens only after it has finished with the client.
                    referrerClient.endConnection()
                }

                override fun onInstallReferrerServiceDisconnected() {
                    // nth
                }
            })
        } catch (ex: Exception) {
            // nth - silently swallow any exception
        }
    }

    private fun alreadyTracked(): Boolean {
        val context = FolApplication.instance.applicationContext
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        val installReferrerPrefsKey = FolApplication.instance.getString(R.string.prefs_initial_app_store_key)
        // Either key counts as tracked: the referrer string stored by storeReferrer, or the
        // preference named by the prefs_initial_app_store_key resource.
        return sharedPreferences.getString(PREFS_INSTALL_REFERRER, null) != null ||
                sharedPreferences.contains(installReferrerPrefsKey)
    }


    private fun storeReferrer(referrer: String) {
        PreferenceManager
            .getDefaultSharedPreferences(FolApplication.instance.applicationContext)
            .edit()
            .putString(PREFS_INSTALL_REFERRER, referrer)
            .apply()
    }

    private fun processReferrerInformation(referrerClient: InstallReferrerClient?) {
        try {
            // A null client, referrer response or referrer string makes the !! throw. The catch
            // below swallows it, so nothing is reported or stored.
            val referrer = referrerClient?.installReferrer?.installReferrer!!

            val context = FolApplication.instance.applicationContext

            AdjustWrapper.trackReferrer(referrer, context)
            trackToFirebase(referrer)
            // Storing comes last, so an exception from Adjust or Firebase skips the store and the
            // referrer is tried again later.
            storeReferrer(referrer)

            if (LoggingPrefs.isLoggingEnabled()) Log.d("InstallReferrer", referrer)
        } catch (ex: Exception) {
            // nth - silently swallow any crashes
        }
    }

    private fun trackToFirebase(referrer: String) {
        // Uri.parse only yields query parameters after a "?". For example,
        // "utm_source=google&utm_medium=cpc" becomes "?utm_source=google&utm_medium=cpc".
        val referrerWithQuestionmark = if (referrer.contains("?", ignoreCase = true)) {
            referrer
        } else {
            "?$referrer"
        }
        val parsedUri = Uri.parse(referrerWithQuestionmark)

        // Repeated parameters are joined with ", "; an absent parameter gives an empty string.
        val source = parsedUri.getQueryParameters("utm_source").joinToString()
        val campaign = parsedUri.getQueryParameters("utm_campaign").joinToString()
        val medium = parsedUri.getQueryParameters("utm_medium").joinToString()

        val bundle = bundleOf(
            "source" to source,
            "medium" to medium,
            "campaign" to campaign
        )

        // campaign details only if source and campaign are known
        if (StringUtils.isFilled(source) && StringUtils.isFilled(campaign)) {
            AnalyticsTracker.logFaEvent("campaign_details", bundle)
        }

        // app_open is logged with the same bundle whether or not the campaign details were logged.
        AnalyticsTracker.logFaEvent("app_open", bundle)
    }
}
