package de.obvovan.focus.ui.screen.focus_plus_landing_page.model

/**
 * Navigation the landing page's view model asks its screen to carry out.
 */
sealed class FocusPlusNavigationEvent {
    data class OpenInAppIfPossible(val url: String) : FocusPlusNavigationEvent()
}
