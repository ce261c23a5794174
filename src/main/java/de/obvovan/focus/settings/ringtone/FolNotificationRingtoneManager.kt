/*
 * Copies the bundled notification tone from raw resources into the Notifications folder on
 * external storage. It skips the copy if the target file already exists or storage is not mounted,
 * so repeated calls copy at most once. Any failure, such as a missing folder or permission, is
 * only logged.
 */
package de.obvovan.focus.settings.ringtone

import android.content.Context
import android.os.Environment
import android.util.Log
import de.obvovan.focus.R
import java.io.File
import java.io.FileOutputStream

object FolNotificationRingtoneManager {

    @JvmStatic
    fun copyFolNotificationToneToNotificationFolder(context: Context) {
        try {
            val notificationRingtoneFilePath =
                "${Environment.getExternalStorageDirectory().absolutePath}/Notifications/fol_notification_ringtone.mp3"
            if (isExternalStorageWritable() && !File(notificationRingtoneFilePath).exists()) {
                context.resources.openRawResource(R.raw.fol_notification_ringtone).use { inputStream ->
                    FileOutputStream(notificationRingtoneFilePath).use { outputStream ->
                        inputStream.copyTo(outputStream)
                    }
                }
            }
        } catch (e: Exception) {
            Log.e(FolNotificationRingtoneManager::class.simpleName, e.toString())
        }
    }

    /**
     * Only the mounted state counts as writable. A read-only mount reports a different state.
     */
    private fun isExternalStorageWritable() = Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED
}
