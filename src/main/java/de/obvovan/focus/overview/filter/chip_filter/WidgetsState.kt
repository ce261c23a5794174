/*
 * Holds an on/off flag per widget type in a mutable map, next to a private Compose snapshot list
 * of untyped items.
 */
package de.obvovan.focus.overview.filter.chip_filter

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList

data class WidgetsState(
    val widgetsMap: MutableMap<WidgetType, Boolean> = mutableMapOf(),
    private val sportLiveTeaserItems: SnapshotStateList<Any> = mutableStateListOf()
)
