package de.obvovan.focus.util.url

import android.net.Uri
import androidx.annotation.DimenRes
import de.obvovan.focus.FolApplication
import de.obvovan.focus.R
import de.obvovan.focus.settings.geek.host.HostPreferenceConfig
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import kotlin.math.min

object UrlUtils {
    @JvmStatic
    fun replaceOrAppendCstParam1(url: String): String {
        return replaceOrAppendCstParam1(Uri.parse(url)).toString()
    }

    @JvmStatic
    fun replaceOrAppendCstParam1(uri: Uri): Uri {
        // Opaque URIs such as "mailto:" cannot have their query read, so they are returned
        // unchanged.
        if (!uri.isHierarchical) {
            return uri
        }
        // Adds cst=1 when the parameter is absent. Otherwise the existing value is overwritten in
        // place.
        return if (uri.getQueryParameter("cst") == null) {
            uri.buildUpon().appendQueryParameter("cst", "1").build()
        } else {
            replaceQueryParam(uri, "cst", "1")
        }
    }

    private fun replaceQueryParam(uri: Uri, key: String, replacement: String): Uri {
        if (!uri.isHierarchical) {
            return uri
        }
        // Rebuilds the query key by key. Only the first value of a repeated key is kept.
        val paramKeys = uri.queryParameterNames ?: setOf()
        val builder = uri.buildUpon().clearQuery()
        for (k in paramKeys) {
            builder.appendQueryParameter(k, if (key == k) replacement else uri.getQueryParameter(k))
        }
        return builder.build()
    }

    /**
     * The url of an image file of the older teaser/article model (ImageElement's usage and format):
     * the file in its usage's folder on the escenic host, asked for in the format and at the width of the dimension resource.
     */
    @JvmStatic
    fun buildImageUrl(usage: Enum<*>, format: Enum<*>, filename: String?, @DimenRes widthResId: Int): String =
        Uri.parse(HostPreferenceConfig(R.xml.host_escenic).fetchCurrentHost()).buildUpon()
            .appendPath("images").appendPath(usage.name.lowercase()).appendPath(filename.orEmpty())
            .appendQueryParameter("format", format.name.removePrefix("_").lowercase())
            .appendQueryParameter("width", FolApplication.instance.resources.getDimensionPixelSize(widthResId).toString())
            .build().toString()

    @JvmStatic
    fun encodeURL(d: String?): String? {
        return try {
            if (d != null) URLEncoder.encode(d, "UTF-8") else null
        } catch (e: UnsupportedEncodingException) {
            // Falls back to the one-argument encoder, which uses the platform default charset.
            URLEncoder.encode(d)
        }
    }

    @JvmStatic
    fun buildPageName(url: String?, customPageName: String?, customPageId: String?): String {
        return if (!url.isNullOrEmpty()) {
            var pageName = buildRelativeFolPath(Uri.parse(url))
            if (!customPageName.isNullOrEmpty()) {
                pageName = "$pageName$customPageName/"
            }
            if (!customPageId.isNullOrEmpty()) {
                pageName = "$pageName$customPageId"
            }
            pageName
        } else "N/A"
    }

    /**
     * Slugifies an url with no domain or host included
     */
    @JvmStatic
    fun buildRelativeFolUrl(url: String?): String {
        if (!url.isNullOrEmpty()) {
            val uri = Uri.parse(url)
            return buildRelativeFolUrl(uri)
        }
        return ""
    }

    private fun buildRelativeFolUrl(uri: Uri): String {
        val slug = buildRelativeFolPath(uri)
        // -1 marks that no article id was found, and then only the slug is returned.
        val articleId = parseArticleIdFromUrl(uri.toString(), -1L)
        return if (articleId != -1L) {
            slug + articleId
        } else {
            slug
        }
    }

    /**
     * Keeps at most the first two path segments, each followed by "/". An empty path gives "/".
     */
    private fun buildRelativeFolPath(uri: Uri): String {
        val segments = uri.pathSegments
        val max = min(2, segments.size)
        val builder = StringBuilder()
        builder.append("/")
        for (i in 0 until max) {
            builder
                .append(segments[i])
                .append("/")
        }
        return builder.toString()
    }

    /**
     * Sets scheme of given url to "https", unless the url's host is listed under
     * [HTTP_ONLY_HOSTS], in which case the scheme is set to "http".
     *
     * @return the url with the enforced scheme, or an empty string for a null or empty url
     */
    @JvmStatic
    fun enforceHttpsIfNotHttpOnlyHost(url: String?): String {
        @Suppress("CanConvertToString")
        return if (url.isNullOrEmpty()) {
            ""
        } else {
            val uriBuilder = Uri.parse(url).buildUpon()
            // The host is read from a built Uri, because the builder does not expose it.
            val scheme = if (HTTP_ONLY_HOSTS.contains(uriBuilder.build().host)) "http" else "https"
            uriBuilder
                .scheme(scheme)
                .build()
                .toString()
        }
    }

    private val HTTP_ONLY_HOSTS = object : HashSet<String>() {
        init {
            // Emulator alias for the host machine's loopback interface
            add("10.0.2.2")
        }
    }

    @JvmStatic
    fun buildWebUrl(url: String?): String? {
        return if (!url.isNullOrEmpty()) {
            url.replace("://json.", "://www.")
        } else {
            null
        }
    }

    @JvmStatic
    fun parseArticleIdFromUrl(fullUrl: String?, defaultId: Long): Long {
        if (fullUrl != null) {
            val idPrefix = "_id_"
            val suffix = ".html"

            // Takes the text between the last "_id_" and the last ".html", so "a_id_123.html"
            // yields 123.
            val idStartPos = fullUrl.lastIndexOf(idPrefix) + idPrefix.length
            val idEndPos = fullUrl.lastIndexOf(suffix)

            if (idStartPos in 1..fullUrl.length && idEndPos in 1..fullUrl.length && idStartPos <= idEndPos) {
                val articleId = fullUrl.substring(idStartPos, idEndPos)
                // Non-numeric text or text outside the Int range falls back to defaultId.
                try {
                    return articleId.toInt().toLong()
                } catch (ignored: NumberFormatException) {
                }
            }
        }
        return defaultId
    }

    /**
     * The id of a CTF article url: the text after the last "_" of a "..._ID.html" segment, or the
     * last segment of a short link "/a/ID". Empty when the url holds none.
     */
    @JvmStatic
    fun parseCtfArticleIdFromUrl(fullUrl: String): String {
        val segments = Uri.parse(fullUrl).pathSegments
        val lastSegment = segments.lastOrNull() ?: return ""
        if (!lastSegment.endsWith(".html")) {
            return if (segments.getOrNull(segments.size - 2) == "a") lastSegment else ""
        }
        return lastSegment.substringBeforeLast(".html").substringAfterLast("_", "")
    }

    /**
     * The id of an Escenic article url ("..._id_123.html") as text; empty when the url holds none.
     */
    @JvmStatic
    fun parseEscenicArticleIdFromUrl(fullUrl: String): String {
        val articleId = parseArticleIdFromUrl(fullUrl, -1)
        return if (articleId == -1L) "" else articleId.toString()
    }
}
