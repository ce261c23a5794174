/*
 * States of the web article screen; only Content carries data, and the other three are singleton
 * objects.
 */
package de.obvovan.focus.ui.screen.webarticle.model

sealed class WebArticleUiState {
    data class Content(val videoSoundEnabled: Boolean) : WebArticleUiState()
    object Loading : WebArticleUiState()
    object ConnectionError : WebArticleUiState()
    object Empty : WebArticleUiState()
}
