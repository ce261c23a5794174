/*
 * Runs one runtime permission request for PermissionRequester. The permissions and the request
 * code arrive as intent extras, and the system dialog is shown once. Each answer is mapped to a
 * PermissionResult state, and the list goes back through PermissionRequester.onPermissionResult
 * under the intent's request code before the activity finishes.
 */
package de.obvovan.focus.util.permission

import android.content.pm.PackageManager
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import de.obvovan.focus.resource.AppModus

internal class PermissionRequestActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A recreated activity, for example after rotation, still receives the result of the
        // dialog that is already open, so asking again would stack a second dialog.
        if (savedInstanceState == null) {
            requestPermissions()
        }
    }

    private fun requestPermissions() {
        val permissions = intent?.getStringArrayExtra(PERMISSIONS_ARGUMENT_KEY) ?: emptyArray()
        // -1 marks a missing request code; the same default is read again in the two later
        // methods, so all three agree on it.
        val requestCode = intent?.getIntExtra(REQUEST_CODE_ARGUMENT_KEY, -1) ?: -1

        if (permissions.isEmpty() || requestCode == -1) {
            // In development builds a missing argument throws IllegalStateException; otherwise the
            // caller's callback gets an empty list and is not left waiting.
            check(!AppModus.isDevelopment()) { "Permission AND request code must not be null!" }
            finishWithResult()
        } else {
            ActivityCompat.requestPermissions(this, permissions, requestCode)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        val expectedRequestCode = intent?.getIntExtra(REQUEST_CODE_ARGUMENT_KEY, -1) ?: -1
        if (requestCode != expectedRequestCode) {
            check(!AppModus.isDevelopment()) { "Permission result with wrong request code. Passed $requestCode. Expected: $expectedRequestCode" }
        }

        // zip stops at the shorter array, so an interrupted request that delivers empty arrays
        // yields an empty list.
        val result = grantResults.zip(permissions).map { (grantResult, permission) ->
            val state = when {
                grantResult == PackageManager.PERMISSION_GRANTED -> PermissionResult.State.GRANTED
                // After a denial, the rationale flag stays true only while the system will still
                // ask again; once it is false, the denial counts as permanent.
                ActivityCompat.shouldShowRequestPermissionRationale(this, permission) -> PermissionResult.State.DENIED_TEMPORARILY
                else -> PermissionResult.State.DENIED_PERMANENTLY
            }

            PermissionResult(permission, state)
        }

        finishWithResult(result)
    }

    private fun finishWithResult(result: List<PermissionResult> = emptyList()) {
        val requestCode = intent?.getIntExtra(REQUEST_CODE_ARGUMENT_KEY, -1) ?: -1
        PermissionRequester.onPermissionResult(responses = result, requestCode = requestCode)

        finish()
    }

    companion object {
        const val PERMISSIONS_ARGUMENT_KEY = "PERMISSIONS_ARGUMENT_KEY"
        const val REQUEST_CODE_ARGUMENT_KEY = "REQUEST_CODE_ARGUMENT_KEY"
    }
}
