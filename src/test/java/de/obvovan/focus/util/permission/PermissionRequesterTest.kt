/*
 * Tests PermissionRequester.checkOrRequestPermission. Without the permission, it starts
 * PermissionRequestActivity, and the callback receives the answer given there. With the permission
 * already granted, the callback is answered at once and nothing is started.
 */
package de.obvovan.focus.util.permission

import android.Manifest
import android.app.Application
import android.content.pm.PackageManager
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PermissionRequesterTest {

    private val app: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun answerOfTheRequestScreenReachesTheCaller() {
        // The callback stores its answer here so the test can inspect it afterwards.
        var result: PermissionResult? = null
        PermissionRequester.checkOrRequestPermission(app, Manifest.permission.CAMERA) { result = it }

        val intent = shadowOf(app).nextStartedActivity
        assertEquals(PermissionRequestActivity::class.java.name, intent.component!!.className)
        val activity = Robolectric.buildActivity(PermissionRequestActivity::class.java, intent).setup().get()
        // The request code travels in the intent (-1 if absent) and must be passed back so the
        // activity accepts the answer.
        val requestCode = intent.getIntExtra(PermissionRequestActivity.REQUEST_CODE_ARGUMENT_KEY, -1)

        activity.onRequestPermissionsResult(requestCode, arrayOf(Manifest.permission.CAMERA), intArrayOf(PackageManager.PERMISSION_DENIED))

        // A plain denial here reaches the caller as DENIED_PERMANENTLY, and the request screen
        // closes.
        assertEquals(PermissionResult(Manifest.permission.CAMERA, PermissionResult.State.DENIED_PERMANENTLY), result)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun grantedPermissionIsAnsweredWithoutAsking() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        var result: PermissionResult? = null

        PermissionRequester.checkOrRequestPermission(app, Manifest.permission.CAMERA) { result = it }

        assertEquals(PermissionResult.State.GRANTED, result?.state)
        // No request screen is started when the permission is already held.
        assertEquals(null, shadowOf(app).nextStartedActivity)
    }
}
