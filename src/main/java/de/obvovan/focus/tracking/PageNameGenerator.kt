/*
 * Maps a screen class to its tracking page name. Matching is by exact class equality, so a
 * subclass of a listed class falls into the unknown branch. Unknown classes are reported through
 * CrashlyticsTracker. They then either throw in strict tracking mode or get the fallback name
 * "unbekannt".
 */
package de.obvovan.focus.tracking

import androidx.preference.EditTextPreferenceDialogFragmentCompat
import androidx.preference.ListPreferenceDialogFragmentCompat
import androidx.preference.MultiSelectListPreferenceDialogFragmentCompat
import de.obvovan.focus.info.InfoMasterListActivity
import de.obvovan.focus.settings.geek.GeekSettingsFragment
import de.obvovan.focus.settings.geek.host.GeekHostSettingsFragment
import de.obvovan.focus.settings.main.SettingsFragment
import de.obvovan.focus.ui.screen.news_push.NewsPushBottomSheetFragment
import de.obvovan.focus.ui.screen.video_auto_play_settings.VideoAutoPlaySettingsViewModel

object PageNameGenerator {

    /**
     * The screens of other app versions that this tree doesn't have (the Tealium, tracking id and
     * Firebase debug settings, the silent night, personalized home and geek dialogs) have no
     * entry here.
     */
    fun derivePageNameFromClass(clazz: Class<*>): String {
        return when (clazz) {
            InfoMasterListActivity::class.java -> "info"

            SettingsFragment::class.java -> "settings"

            // geek
            GeekSettingsFragment::class.java -> "settings/geek"
            GeekHostSettingsFragment::class.java -> "settings/geek/host"


            // These are the preference library's own dialog fragments, so all dialogs of one type
            // share one page name regardless of which setting opened them.
            MultiSelectListPreferenceDialogFragmentCompat::class.java -> "settings/multi_select_dialog"
            ListPreferenceDialogFragmentCompat::class.java -> "settings/list_dialog"
            EditTextPreferenceDialogFragmentCompat::class.java -> "settings/edit_text_dialog"

            // bottom sheets
            NewsPushBottomSheetFragment::class.java -> "settings/onboarding"

            // video auto play
            VideoAutoPlaySettingsViewModel::class.java -> "settings/autoplay"

            else -> {
                // The exception is built and logged before the strict-mode check, so it is
                // recorded whether or not it is then thrown.
                val exception = IllegalArgumentException("Trying to create pageName for an unknown (${clazz.simpleName}) info activity.")
                CrashlyticsTracker.logException(exception)
                if (PageViewTrackingData.isInStrictTrackingMode()) throw exception
                "unbekannt"
            }
        }
    }
}
