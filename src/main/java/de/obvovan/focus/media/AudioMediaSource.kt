package de.obvovan.focus.media

/**
 * Has no members and serves only as a common supertype.
 */
abstract class AudioMediaSource
