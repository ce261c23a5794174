/*
 * Response body, ETag and status of a network resource, all optional.
 */
package com.tealium.core.network

data class ResourceEntity(
    val response: String? = null,
    val etag: String? = null,
    val status: ResponseStatus? = null,
)
