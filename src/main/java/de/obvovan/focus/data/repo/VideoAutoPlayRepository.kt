/*
 * Declares the stored video autoplay settings: the preference, whether the settings are enabled,
 * the first-alert and don't-ask-again flags, a close-button session counter and a dialog property
 * setter. Every call here is synchronous.
 */
package de.obvovan.focus.data.repo

import de.obvovan.focus.domain.model.VideoAutoPlayPreference

interface VideoAutoPlayRepository {
    fun getAutoPlayPreference(): VideoAutoPlayPreference
    fun setAutoPlayPreference(value: VideoAutoPlayPreference)
    fun getAutoPlaySettingsEnabled(): Boolean
    fun getAutoPlayFirstAlertSeen(): Boolean
    fun setAutoPlayFirstAlertSeen(value: Boolean)
    fun setAutoPlayAlertDontAskAgain(value: Boolean)
    fun getAutoPlayAlertDontAskAgain(): Boolean
    fun getAutoPlayCloseButtonSessionCounter(): Int
    fun setAutoPlayCloseButtonSessionCounter(value: Int)
    fun setFirebaseDialogProperty(value: String)
}
