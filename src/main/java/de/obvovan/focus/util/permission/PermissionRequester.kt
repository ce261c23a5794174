/*
 * Bridges callers and PermissionRequestActivity. A request takes a code from RequestCodeGenerator
 * and starts the activity with the permissions and the code as extras. The callback then waits in
 * a shared map under that code. When the activity reports back through onPermissionResult, the
 * matching callback runs once and is removed. The function returned by a request removes the
 * callback early, and later results for that code are ignored.
 */
package de.obvovan.focus.util.permission

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import de.obvovan.focus.util.RequestCodeGenerator
import de.obvovan.focus.util.permission.PermissionRequestActivity.Companion.PERMISSIONS_ARGUMENT_KEY
import de.obvovan.focus.util.permission.PermissionRequestActivity.Companion.REQUEST_CODE_ARGUMENT_KEY
import java.util.concurrent.ConcurrentHashMap

object PermissionRequester {
    /**
     * The [callback] receives a [PermissionResult] for [permission], or null if none was delivered.
     *
     * @return A function that removes the pending callback.
     */
    fun checkOrRequestPermission(
        context: Context,
        permission: String,
        callback: (PermissionResult?) -> Unit
    ): () -> Unit {
        // An already granted permission answers synchronously with GRANTED and starts no activity,
        // so the returned remover does nothing.
        if (isPermissionGranted(context, permission)) {
            callback(PermissionResult(permission, PermissionResult.State.GRANTED))
            return {}
        }

        // firstOrNull turns an empty result list, as from an interrupted request or a missing
        // argument, into null.
        return requestPermissions(context, arrayOf(permission)) { callback(it.firstOrNull()) }
    }

    /**
     * The [callback] receives a list containing a [PermissionResult] for each permission in [permissions].
     *
     * @return A function that removes the pending callback.
     */
    fun requestPermissions(
        context: Context,
        permissions: Array<String>,
        callback: (List<PermissionResult>) -> Unit
    ): () -> Unit {
        val requestCode = RequestCodeGenerator.generateNextRequestCode()

        val requestPermissionIntent = Intent(context, PermissionRequestActivity::class.java)
            .putExtra(PERMISSIONS_ARGUMENT_KEY, permissions)
            .putExtra(REQUEST_CODE_ARGUMENT_KEY, requestCode)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(requestPermissionIntent)

        callbackMap[requestCode] = callback
        return { callbackMap.remove(requestCode) }
    }

    @JvmStatic
    fun isPermissionGranted(context: Context, permission: String): Boolean {
        return ContextCompat.checkSelfPermission(
            context,
            permission
        ) == PackageManager.PERMISSION_GRANTED
    }

    internal fun onPermissionResult(responses: List<PermissionResult>, requestCode: Int) {
        // An unknown or already removed code invokes nothing.
        callbackMap[requestCode]?.invoke(responses)
        callbackMap.remove(requestCode)
    }

    private val callbackMap: ConcurrentHashMap<Int, ((List<PermissionResult>) -> Unit)> =
        ConcurrentHashMap(1)
}
