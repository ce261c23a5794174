package de.obvovan.focus.tracking.firebase

/**
 * The user tapped the cast button of a video article.
 */
class GoogleCastButtonClickFAEvent(articleUrl: String?) : GoogleCastFirebaseEvent("button_click", articleUrl)
