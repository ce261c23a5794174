/*
 * Steps the POST_NOTIFICATIONS permission through the states PermissionStateManager reports.
 * Between reads the test changes the shadow grant, the rationale flag and the stored asked flag,
 * all on the one SharedPrefsManager the manager was given.
 */
package de.obvovan.focus.domain.manager

import android.Manifest.permission.POST_NOTIFICATIONS
import android.app.Activity
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.squareup.moshi.Moshi
import de.obvovan.focus.domain.model.PermissionState
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class PermissionStateManagerTest {

    @Test
    fun theNotificationStateTellsANeverAskedPermissionFromADeniedOne() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val sharedPrefsManager = SharedPrefsManager(app, Moshi.Builder().build())
        val manager = PermissionStateManager(app, sharedPrefsManager)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        shadowOf(app).denyPermissions(POST_NOTIFICATIONS)

        // Denied, with no rationale and nothing stored, reads as never requested.
        assertEquals(PermissionState.NeverRequested, manager.getNotificationState(activity))
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(POST_NOTIFICATIONS, true)
        // Turning on the rationale flag for the same denied permission gives ShouldShowRationale.
        assertEquals(PermissionState.ShouldShowRationale, manager.getNotificationState(activity))

        // Denied for good: Android shows no rationale any more, the app remembers it asked.
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(POST_NOTIFICATIONS, false)
        // Sets the flag on the same SharedPrefsManager instance the manager reads.
        sharedPrefsManager.hasRequestedNotificationPermission = true
        assertEquals(PermissionState.Denied, manager.getNotificationState(activity))

        shadowOf(app).grantPermissions(POST_NOTIFICATIONS)
        // A grant reads as Granted even though the asked flag stays set and no rationale shows.
        assertEquals(PermissionState.Granted, manager.getNotificationState(activity))
    }
}
