package de.obvovan.focus.overview.filter.chip_filter

import androidx.core.content.edit
import androidx.preference.PreferenceManager
import de.obvovan.focus.FolApplication

/**
 * Keeps the user's choice of chip-filter categories, by their names, in the default preferences.
 * Only categories the current configuration still offers count as chosen.
 */
class ChipFilterPreference {

    private val preferences = PreferenceManager.getDefaultSharedPreferences(FolApplication.instance)

    fun getEnabledChipFilters(): List<ChipFilterCategoryConfigItem> {
        val names = preferences.getStringSet(KEY_ENABLED_CHIP_FILTERS, emptySet()).orEmpty()
        return ChipFilterRemoteConfig().config.allowList.orEmpty().filter { it.displayName in names }
    }

    fun setEnabledChipFilters(filters: List<ChipFilterCategoryConfigItem>) {
        preferences.edit { putStringSet(KEY_ENABLED_CHIP_FILTERS, filters.map { it.displayName }.toSet()) }
    }

    private companion object {
        const val KEY_ENABLED_CHIP_FILTERS = "prefs_enabled_chip_filters"
    }
}
