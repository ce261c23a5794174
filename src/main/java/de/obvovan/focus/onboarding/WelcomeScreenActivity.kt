/*
 * Shows a welcome screen whose button only closes it. The companion is a ConditionalCallback.
 * isConditionFulfilled is true while the remote config enables the screen and the shown flag in
 * the default shared preferences is unset. onConditionFulfilled sets that flag before starting the
 * activity, so later checks fail.
 */
package de.obvovan.focus.onboarding

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.preference.PreferenceManager
import de.obvovan.focus.FolApplication
import de.obvovan.focus.R
import de.obvovan.focus.tracking.ConditionStats
import de.obvovan.focus.tracking.ConditionalCallback
import de.obvovan.focus.user.register_login.RegisterLoginRemoteConfig

/**
 * The welcome screen of the app's first start: a greeting and a button into the app. Shown once,
 * while the remote config enables it.
 */
class WelcomeScreenActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_welcome_screen)
        // The safe call skips the listener if the layout has no such button.
        findViewById<Button>(R.id.welcome_screen_start_button)?.setOnClickListener { finish() }
    }

    companion object : ConditionalCallback {
        /**
         * A flag in the default shared preferences that is set once the screen has been launched.
         */
        private const val PREFS_KEY_WELCOME_SCREEN_SHOWN = "PREFS_KEY_WELCOME_SCREEN_SHOWN"

        override val uniqueName: String = "welcome_screen"

        override val isExclusiveDialogCondition: Boolean = true

        // The remote config switches the welcome screen on (welcome_screen_enabled).
        override fun isConditionFulfilled(statisticsTrackingDelta: ConditionStats): Boolean =
            RegisterLoginRemoteConfig().welcomeScreenEnabled && !PreferenceManager.getDefaultSharedPreferences(FolApplication.instance)
                .getBoolean(PREFS_KEY_WELCOME_SCREEN_SHOWN, false)

        override fun onConditionFulfilled(activity: FragmentActivity) {
            // apply updates the preferences in memory at once, so the next check sees the flag
            // even before the disk write finishes.
            PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putBoolean(PREFS_KEY_WELCOME_SCREEN_SHOWN, true).apply()
            activity.startActivity(Intent(activity, WelcomeScreenActivity::class.java))
        }
    }
}
