/*
 * Stores HTML content as files named after a creative id in an app-specific external directory,
 * and later uploads each file to DARK_CRASH_STORAGE with build and URL metadata. persist writes in
 * a background coroutine and prunes older files first. uploadWebViewContentFiles walks the same
 * directory, skips files whose remote copy already resolves, uploads the rest, and deletes each
 * file only after its upload succeeds. The write and upload paths share the directory without any
 * locking.
 */
package de.obvovan.focus.util.darkcrash

import android.os.Build
import android.util.Log
import com.google.android.gms.tasks.Tasks
import com.google.firebase.storage.StorageMetadata
import com.google.firebase.storage.StorageReference
import de.obvovan.focus.FolApplication
import de.obvovan.focus.util.Utils
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Persists content loaded in a WebView as files, which can later be uploaded to the DarkCrash storage
 * with [uploadWebViewContentFiles].
 *
 * The ad server URL is read from the first line of each persisted file and attached to the upload as metadata.
 */
internal object WebViewContentStorage {

    // prepended to the names of uploaded files
    private val filenameDebugPrefix = ""

    /**
     * Resolved and created on first access, then reused by persisting, lookup and upload.
     */
    private val contentDir by lazy {
        val baseDir = FolApplication.instance.getExternalFilesDir(null)
        File(baseDir, "web-view-content").also { if (!it.exists()) it.mkdirs() }
    }

    /**
     * Returns at once, so isAlreadyPersisted may still report false until the launched write
     * finishes; errors are only logged.
     */
    fun persist(creativeId: String, htmlContent: String) {
        GlobalScope.launch {

            try {
                persistAsFile("$creativeId.html", htmlContent)
            } catch (ex: Exception) {
                Log.e(Utils.getLogTag(this), "Error while persisting content", ex)
            }
        }
    }

    private suspend fun persistAsFile(fileName: String, content: String) = withContext(Dispatchers.IO) {
        Log.i(Utils.getLogTag(this), "Persisted file $fileName")
        // Pruning runs before the new file is created, so up to ten files can exist afterwards.
        deleteOldFiles()

        val file = File(contentDir, fileName)
        // An existing file for the same creative id is left unchanged, so the first content stored
        // wins.
        if (!file.exists()) {
            file.createNewFile()
            file.writeText(content)
        }
    }

    fun isAlreadyPersisted(creativeId: String): Boolean {
        // Compares only the part of each name before the first dot, e.g. "abc.html" gives "abc".
        val filesList = (contentDir.listFiles()?.toList() ?: emptyList())
            .map { it.name }
            .mapNotNull { it.split(".").firstOrNull() }

        return filesList.any { it == creativeId }
    }

    // keeps the 9 most recently modified files
    private fun deleteOldFiles() {
        val files = contentDir.listFiles().toList().sortedByDescending { it.lastModified() }
        // The list is sorted newest first, so indices 9 and above are the older files.
        if (files.size > 9) files.subList(9, files.size).forEach { it.delete() }
    }

    /**
     * Uploads all persisted files and deletes the ones that were uploaded.
     */
    suspend fun uploadWebViewContentFiles() = withContext(Dispatchers.IO) {
        // One thrown exception ends the loop, and the remaining files wait for the next call.
        try {
            val files = contentDir.listFiles()?.toList() ?: emptyList()
            files.forEach {
                val uploaded = uploadFileToFirebase(it)
                // Files skipped because a remote copy exists return false and stay on disk.
                if (uploaded) it.delete()
            }
        } catch (ex: Exception) {
            Log.e(Utils.getLogTag(this), "Unable to upload web view content files")
        }
    }

    private suspend fun uploadFileToFirebase(file: File) = withContext(Dispatchers.IO) {
        val ref = createUploadRef(file)

        // skip if already exists
        if (isExistingFile(ref)) return@withContext false

        val creativeIdFromFileName = file.name.split(".").firstOrNull() ?: return@withContext false
        // Takes the second space-separated token of the first line, e.g. "<!-- URL -->" yields
        // URL; files with no space on line one are not uploaded.
        val adServerUrl = file.useLines { it.firstOrNull()?.split(" ")?.getOrNull(1) } ?: return@withContext false

        val metaData = StorageMetadata.Builder()
            .setContentType("text/html;")
            .setCustomMetadata("version_name", Utils.getVersionName())
            .setCustomMetadata("android_version", Build.VERSION.SDK_INT.toString())
            .setCustomMetadata("web_view_content", "true")
            .setCustomMetadata("web_view_content_url", adServerUrl)
            .setCustomMetadata("is_debug_build", "false")
            .setCustomMetadata("creative_id", creativeIdFromFileName) // from file name
            .build()

        // Tasks.await blocks this IO thread until the upload ends and throws on failure, which the
        // caller catches.
        file.inputStream().use { Tasks.await(ref.putStream(it, metaData)) }
        val url = Tasks.await(ref.downloadUrl).toString()

        if (Utils.isLoggingEnabled()) {
            Log.i(Utils.getLogTag(this), "Unable to upload web view content uploaded: $url")
        }
        true
    }

    private fun createUploadRef(file: File): StorageReference {
        // For example, "abc.html" is stored as the prefix followed by "web-content-abc.html".
        val fileName = "${filenameDebugPrefix}web-content-${file.name}"
        return DARK_CRASH_STORAGE
            .child(fileName)
    }

    private suspend fun isExistingFile(ref: StorageReference): Boolean = withContext(Dispatchers.IO) {
        try {
            // Any failure to resolve the download URL, network errors included, is treated as the
            // file being absent.
            Tasks.await(ref.downloadUrl)
            true
        } catch (ex: Exception) {
            false
        }
    }
}
