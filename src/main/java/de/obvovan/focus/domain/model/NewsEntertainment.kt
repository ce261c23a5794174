/*
 * Adds an id and category; the other four values go to AudioEntertainment.
 */
package de.obvovan.focus.domain.model

import android.net.Uri

class NewsEntertainment(val id: String, val category: String, title: String, subtitle: String, sourceUri: Uri, imageUri: Uri): AudioEntertainment(title, subtitle, sourceUri, imageUri)
