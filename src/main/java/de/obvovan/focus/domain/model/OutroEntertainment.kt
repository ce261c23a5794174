/*
 * A subtype of AudioEntertainment that passes all four constructor values unchanged to its base.
 */
package de.obvovan.focus.domain.model

import android.net.Uri

class OutroEntertainment(title: String, subtitle: String, sourceUri: Uri, imageUri: Uri) :
    AudioEntertainment(title, subtitle, sourceUri, imageUri)
