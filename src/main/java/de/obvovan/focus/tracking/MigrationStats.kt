/*
 * Exposes read-only values from the "PREF_KEY_APP_RATER" preferences file: first launch time,
 * article count and app start count, each read through a preference delegate bound to that file.
 */
package de.obvovan.focus.tracking

import android.content.Context
import de.obvovan.focus.FolApplication
import de.obvovan.focus.preferences.IntPreferenceDelegate
import de.obvovan.focus.preferences.LongPreferenceDelegate

/**
 * [MigrationStats] reads the data stored by the previous AppRater library, for migrating it.
 */
internal object MigrationStats {

    private val preferences = FolApplication.instance.getSharedPreferences("PREF_KEY_APP_RATER", Context.MODE_PRIVATE)

    /**
     * The default timestamp is taken once, when this object is initialised, so a missing
     * first-launch entry reads as that moment.
     */
    private val firstLaunchMillisDelegate = LongPreferenceDelegate("PREF_KEY_APP_RATER_DATE_FIRST_LAUNCH", System.currentTimeMillis()).applyCustomSharedPreferences(preferences)
    private val articleCountDelegate = IntPreferenceDelegate("PREF_KEY_APP_RATER_EVENT_COUNT").applyCustomSharedPreferences(preferences)
    private val appStartCountDelegate = LongPreferenceDelegate("PREF_KEY_APP_RATER_LAUNCH_COUNT").applyCustomSharedPreferences(preferences)

    internal val firstLaunchMillis: Long by firstLaunchMillisDelegate
    internal val articleCount by articleCountDelegate
    internal val appStartCount by appStartCountDelegate
}
