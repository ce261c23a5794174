/*
 * Chooses a ConnectionProblemSolution for a failed request. A plain Throwable always yields a
 * retry solution. A VolleyError is first checked for an SSLHandshakeException anywhere in its
 * cause chain, which is tracked and answered with a TLS certificate install solution. Next it is
 * checked for a mostly HTML error body, which is written to a cached file and offered in a Chrome
 * custom tab. Each lookup builds a new solver around the given context, and every solution made
 * here has feedback turned off.
 */
package de.obvovan.focus.util.net.connection_problem

import android.content.Context
import android.net.Uri
import android.os.AsyncTask
import android.util.Log

import androidx.core.content.FileProvider

import com.android.volley.VolleyError
import com.google.android.gms.tasks.Tasks

import de.obvovan.focus.R
import de.obvovan.focus.tracking.AnalyticsTracker
import de.obvovan.focus.util.FileUtils
import de.obvovan.focus.util.IntentUtils
import de.obvovan.focus.util.StringUtils
import de.obvovan.focus.util.Utils
import de.obvovan.focus.util.net.VolleyUtils
import de.obvovan.focus.util.net.connection_problem.tls.TlsCertInstallNeededFAEvent

import java.io.File
import java.util.Locale

import javax.net.ssl.SSLHandshakeException

/**
 * Class to analyze the cause for connection problems and find solutions for this problem.
 */
class ConnectionProblemSolver private constructor(private val context: Context) {

    private fun findSolution(exception: Throwable): ConnectionProblemSolution = RetrySolution(feedbackEnabled = false)

    private fun findSolution(exception: VolleyError): ConnectionProblemSolution {
        val networkResponse = VolleyUtils.extractNetworkResponse(exception)
        val response = StringUtils.convertToUtf8String(networkResponse?.data)
        val enableFeedback = false
        // Lazy, so the retry fallback is built only when no other case applies.
        val defaultSolution: Lazy<ConnectionProblemSolution> = lazy { RetrySolution(feedbackEnabled = enableFeedback) }
        val containsSslError = containsSslError(exception)

        // SSL is checked before the body, so a handshake failure wins even when an HTML page came
        // back.
        return when {
            containsSslError -> {
                trackTlsCertInstallNeeded()
                TlsCertInstallSolution(feedbackEnabled = enableFeedback)
            }
            // Falls back to retry when no file URI or custom tab intent can be made.
            response != null && isHtmlResponse(response) ->
                createHtmlResponseSolution(response, enableFeedback) ?: defaultSolution.value
            else -> defaultSolution.value
        }
    }

    private fun trackTlsCertInstallNeeded() {
        AnalyticsTracker.logFaEvent(TlsCertInstallNeededFAEvent())
    }

    private fun createHtmlResponseSolution(response: String, enableFeedback: Boolean): ConnectionProblemSolution? {
        val uri = writeResponseAsHtmlFile(response)
        val intent =
            IntentUtils.createChromeCustomTabIntent(
                context,
                uri,
                false,
                false
            )

        return intent?.let { OpenInCustomTabSolution(it, enableFeedback) }
    }

    private fun writeResponseAsHtmlFile(response: String): Uri? {
        val fileDirectory = FileUtils.getFileProviderCacheDir(context, FILE_DIRECTORY_CACHE_PATH_KEY)
        // Fixed file name; the writer truncates the file, so each error page replaces the previous
        // one. The write runs on the AsyncTask pool, and the URI below is built without waiting
        // for it.
        val htmlErrorPageFile: File = File(fileDirectory, HTML_ERROR_PAGE_FILENAME).also {
            it.createNewFile()
        }

        Tasks.call(AsyncTask.THREAD_POOL_EXECUTOR) {
            val bufferedWriter = htmlErrorPageFile.bufferedWriter()
            bufferedWriter.write(response)
            bufferedWriter.flush()
            bufferedWriter.close()
        }.addOnFailureListener { Log.e(Utils.getLogTag(this, "writeResponseAsHtmlFile"), "", it) }

        // FileProvider throws IllegalArgumentException for a file outside its configured paths;
        // this is logged and gives null.
        return try {
            FileProvider.getUriForFile(
                context,
                context.getString(R.string.file_provider_authority),
                htmlErrorPageFile
            )
        } catch (exception: IllegalArgumentException) {
            Log.e(Utils.getLogTag(this, "writeResponseAsHtmlFile"), "", exception)
            null
        }
    }

    private fun isHtmlResponse(response: String): Boolean {
        val responseHtmlStripped = response.lowercase(Locale.GERMAN).replace(
            "<html[\\s\\S]*</html>".toRegex(),
            ""
        )

        // Share of characters removed by stripping the span from the first <html to the last
        // </html>. For example, 900 of 1000 characters removed gives 0.9, which counts as HTML. An
        // empty response gives 0/0f, which is NaN, so the comparison is false.
        val relativeNewLength = (response.length - responseHtmlStripped.length) / response.length.toFloat()
        return relativeNewLength > 0.8f
    }

    /**
     * Recurses through causes until a match or a null cause.
     */
    private fun containsSslError(throwable: Throwable): Boolean {
        if (throwable is SSLHandshakeException) return true
        return throwable.cause?.let { containsSslError(it) } ?: false
    }

    companion object {
        private const val FILE_DIRECTORY_CACHE_PATH_KEY = "error_html_cache_dir_path"
        private const val HTML_ERROR_PAGE_FILENAME = "Error.html"

        fun findSolution(context: Context, exception: Throwable): ConnectionProblemSolution {
            return ConnectionProblemSolver(context).findSolution(exception)
        }

        fun findSolution(
            context: Context,
            error: VolleyError
        ): ConnectionProblemSolution {
            return ConnectionProblemSolver(context).findSolution(error)
        }

        fun resetNumberOfFailedConnectionAttempts() {
            // Failed attempts are not counted, so there is nothing to reset.
        }
    }
}
