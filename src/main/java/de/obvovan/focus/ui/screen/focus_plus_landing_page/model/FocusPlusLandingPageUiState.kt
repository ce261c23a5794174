/*
 * Two singleton states for the landing page: a connection error, or content ready to show.
 */
package de.obvovan.focus.ui.screen.focus_plus_landing_page.model

sealed class FocusPlusLandingPageUiState {
    data object ConnectionError : FocusPlusLandingPageUiState()
    data object Content : FocusPlusLandingPageUiState()
}
