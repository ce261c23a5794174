/*
 * Reads an announcement's enabled flag, text and suppression window from remote config, and
 * attaches the announcement view to an activity only when the flag is on and that window has
 * passed since the last recorded showing. The last-shown time is kept in default shared
 * preferences as whole minutes since the epoch. saveLastTimeShown writes it and
 * showAnnouncementIfEnabled reads it, so suppression only starts once saveLastTimeShown has been
 * called.
 */
package de.obvovan.focus.dialog

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import de.obvovan.focus.FolApplication
import de.obvovan.focus.R
import de.obvovan.focus.util.remote_config.BaseRemoteConfig
import java.util.concurrent.TimeUnit

class AnnouncementConfig : BaseRemoteConfig() {

    /**
     * These are read once, at construction, so later remote config changes need a new instance.
     */
    private val enabled: Boolean = this.getBoolean("announcement_enabled")
    private val text: String? = this.getString("announcement_text")
    private val suppressDurationInMinutes: Long = this.getLong("announcement_suppress_duration_in_minutes")

    fun showAnnouncementIfEnabled(activity: Activity) {
        val context: Context = FolApplication.instance.applicationContext
        val prefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        val lastTimeAnnouncementWasShownInMinutes: Long = prefs.getLong(context.getString(R.string.announcement_last_shown), 0)
        // The comparison is strict: if the last showing was at minute 1000 and the duration is 30,
        // the view is suppressed at 1030 and shown at 1031. If nothing is stored, the default 0
        // makes the gap the full minutes since the epoch, so the view shows.
        val suppressIsOverdue: Boolean =
            TimeUnit.MILLISECONDS.toMinutes(System.currentTimeMillis()) - lastTimeAnnouncementWasShownInMinutes > suppressDurationInMinutes

        if (enabled && suppressIsOverdue) {
            AnnouncementViewHandler.attachAnnouncementView(activity, text)
        }
    }

    companion object {
        @JvmStatic
        fun saveLastTimeShown() {
            // Stored in minutes to match the unit compared in showAnnouncementIfEnabled.
            val announcementCloseTimestampInMinutes: Long = TimeUnit.MILLISECONDS.toMinutes(System.currentTimeMillis())
            val context: Context = FolApplication.instance.applicationContext
            val prefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
            prefs.edit()
                .putLong(context.getString(R.string.announcement_last_shown), announcementCloseTimestampInMinutes)
                .apply()
        }
    }
}
