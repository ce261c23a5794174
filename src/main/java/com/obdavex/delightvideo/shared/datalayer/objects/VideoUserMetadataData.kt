/*
 * Holds optional user metadata for a video; every field defaults to null, so decoding accepts
 * absent keys.
 */
package com.obdavex.delightvideo.shared.datalayer.objects

import kotlinx.serialization.Serializable

@Serializable
data class VideoUserMetadataData(
    val credit: String? = null,
    val publisherId: String? = null,
    val sourceCms: String? = null,
    val videoCreatorJobId: String? = null
)
