/*
 * Builds and rewrites URLs: it adds tracking collector values and other query parameters, strips
 * parameters or the host, and reads section, host or query values. Helpers returning a Uri either
 * build a new one through buildUpon or return the receiver. removeQueryParameter,
 * appendQueryParamsFrom and removeAllQueryParams hand back the receiver untouched when it is not
 * hierarchical, such as mailto:x. Query copying keeps only the first value of a repeated key.
 */
package de.obvovan.focus.utils

import android.net.Uri
import de.obvovan.focus.resource.Ressorts
import de.obvovan.focus.tracking.tealium.TealiumHelper

/**
 * Collector entries that are missing or not strings become empty and are skipped, as is an empty
 * user id; parameters follow the map's order.
 */
fun Uri.appendTealiumCollectorQueryParameters(uniqueUserId: String): Uri {
    val tealiumCollectorData = TealiumHelper.getTealiumCollectorData()
    val allTealiumParams = mapOf(
        "app_name" to (tealiumCollectorData?.get("app_name") as? String ?: ""),
        "app_version" to (tealiumCollectorData?.get("app_version") as? String ?: ""),
        "app_build" to (tealiumCollectorData?.get("app_build") as? String ?: ""),
        "app_rdns" to (tealiumCollectorData?.get("app_rdns") as? String ?: ""),
        "connection_type" to (tealiumCollectorData?.get("connection_type") as? String ?: ""),
        "device" to (tealiumCollectorData?.get("device") as? String ?: ""),
        "app_unique_user_id" to uniqueUserId
    )
    val uriBuilder = buildUpon()
    allTealiumParams.forEach { queryParam ->
        // Only add non empty params
        if (queryParam.value.isNotEmpty()) {
            uriBuilder.appendQueryParameter(queryParam.key, queryParam.value)
        }
    }
    return uriBuilder.build()
}

fun String.getSectionFromUrl(): Ressorts {
    val ressort = Uri.parse(this).pathSegments.firstOrNull()
    return Ressorts.getByRessortName(ressort)
}

/**
 * True for any host containing sandbox; a string without a host, like /a, gives false.
 */
fun String.isCtfSandbox(): Boolean {
    return Uri.parse(this).host?.contains("sandbox") ?: false
}

fun String.isCtfStage(): Boolean = Uri.parse(this).host == "www-stg.publisher.example"

fun String.removeHostFromUrl(): String {
    val parsedUri = Uri.parse(this)

    val path = parsedUri.path.orEmpty()
    val query = parsedUri.query.orEmpty()

    return if (query.isEmpty()) {
        path
    } else {
        "$path?$query"
    }
}

fun Uri.appendQueryParamsFrom(sourceUri: Uri): Uri {
    val builder = this.buildUpon()

    if (!isHierarchical) {
        return this
    }

    sourceUri.queryParameterNames.forEach { key ->
        val value = sourceUri.getQueryParameter(key)
        if (value != null) builder.appendQueryParameter(key, value)
    }

    return builder.build()
}

fun Uri.toHttpsWithoutCstParamUrl(): Uri =
    removeQueryParameter("cst")
        .buildUpon()
        .scheme("https")
        .build()

fun Uri.removeQueryParameter(keyToRemove: String): Uri {
    if (this.isHierarchical.not()) return this

    // Repeated keys keep only their first value, so ?a=1&a=2 becomes ?a=1 after rebuilding.
    val paramKeys = queryParameterNames
    val builder = buildUpon().clearQuery()

    paramKeys.forEach { key ->
        if (key != keyToRemove) {
            builder.appendQueryParameter(key, getQueryParameter(key))
        }
    }
    return builder.build()
}

fun Uri.getQueryParam(key: String): String? =
    if (this.isHierarchical) getQueryParameter(key) else null

/**
 * Removing first leaves a single app parameter and replaces any existing value.
 */
fun Uri.appendCtfAppQueryParam(appId: String): Uri =
    removeQueryParameter("app")
        .buildUpon()
        .appendQueryParameter("app", appId)
        .build()

fun Uri.appendCommentsAnchor(): Uri = buildUpon().fragment("comments").build()

fun Uri.appendVideoAutoPlayQueryParam(autoplayParam: String): Uri {
    @Suppress("SpellCheckingInspection")
    return buildUpon().appendQueryParameter("app_VideoPlayerEmbedIdOverride", autoplayParam).build()
}

fun Uri.removeAllQueryParams(): Uri {
    if (!isHierarchical) return this
    return buildUpon().clearQuery().build()
}
