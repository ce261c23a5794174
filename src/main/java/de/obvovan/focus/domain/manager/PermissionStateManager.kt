/*
 * Reports the notification permission as a PermissionState and opens the app's system notification
 * settings. Below Android 13 the permission is not requested at runtime, so it counts as granted.
 * A denial is split into rationale, never requested or denied, using the activity and a stored
 * request flag.
 */
package de.obvovan.focus.domain.manager

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import androidx.core.content.ContextCompat
import de.obvovan.focus.domain.model.PermissionState
import de.obvovan.focus.util.IntentUtils

class PermissionStateManager(
    private val context: Context,
    private val sharedPrefsManager: SharedPrefsManager
) {

    fun getNotificationState(activity: Activity?): PermissionState {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return PermissionState.Granted
        }

        return when (
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.POST_NOTIFICATIONS
            )
        ) {
            PackageManager.PERMISSION_GRANTED -> PermissionState.Granted
            // Without an activity the rationale case can't be detected. A denial then becomes
            // NeverRequested or Denied, depending only on the stored flag.
            PackageManager.PERMISSION_DENIED -> {
                when {
                    activity?.shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS) == true ->
                        PermissionState.ShouldShowRationale
                    !sharedPrefsManager.hasRequestedNotificationPermission ->
                        PermissionState.NeverRequested
                    else -> PermissionState.Denied
                }
            }
            else -> PermissionState.Denied
        }
    }

    /**
     * Does nothing below Android O, because that settings action does not exist there.
     */
    fun goToNotificationSettings() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return
        }

        val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS).apply {
            putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
        }

        intent.apply {
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        }.also {
            IntentUtils.startActivity(context, it)
        }
    }
}
