package de.obvovan.focus.tracking.firebase

/**
 * A cast session for a video article started.
 */
class GoogleCastSessionEstablishFAEvent(articleUrl: String?) : GoogleCastFirebaseEvent("session_established", articleUrl)
