/*
 * One-off actions for the web article screen; being sealed, a `when` over them can be checked for
 * exhaustiveness, and each case carries only its own data.
 */
package de.obvovan.focus.ui.screen.webarticle.model

import android.content.Intent
import de.obvovan.focus.ui.common.alert_dialog.model.AlertUiModel

sealed class WebArticleEvent {
    data class OpenInAppIfPossible(val url: String) : WebArticleEvent()
    data class OpenInCustomTabOrBrowser(val url: String) : WebArticleEvent()
    /**
     * Carries a prebuilt Intent rather than a URL.
     */
    data class LaunchIntentChooser(val intent: Intent): WebArticleEvent()
    data class ShowAlert(val alertUiModel: AlertUiModel) : WebArticleEvent()
    data object OpenVideoAutoPlaySettings: WebArticleEvent()
}
