package de.obvovan.focus.overview.extra_items

import android.os.Parcelable

/**
 * An item the overview feed places between the teasers of a section (a carousel, a topic box),
 * at its position within that section.
 */
interface ExtraItemEntity : Parcelable {
    val section: String?
    val position: Int
}
