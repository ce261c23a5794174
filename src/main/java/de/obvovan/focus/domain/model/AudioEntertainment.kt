/*
 * Base type for audio items, sharing a title, a subtitle, a source URI and an image URI.
 */
package de.obvovan.focus.domain.model

import android.net.Uri

abstract class AudioEntertainment(
    val title: String,
    val subtitle: String,
    val sourceUri: Uri,
    val imageUri: Uri
)
