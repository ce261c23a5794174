/*
 * Builds intents for the system location-source settings screen and for this app's details page,
 * which is addressed by a package: URI.
 */
@file:JvmName("FindExactLocationViewModelKt")

package de.obvovan.focus.regio.location_map.finder

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import de.obvovan.focus.FolApplication

/**
 * FLAG_ACTIVITY_NEW_TASK allows starting this from a non-Activity context.
 */
fun createLocationSettingsIntent(): Intent {
    return Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
}

fun createPermissionSettingsIntent(): Intent {
    return Intent(
        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
        Uri.parse("package:" + FolApplication.instance.packageName)
    )
}
