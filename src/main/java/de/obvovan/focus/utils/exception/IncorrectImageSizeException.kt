package de.obvovan.focus.utils.exception

/**
 * Reported (not thrown) when an image the feed delivers has the wrong size for its place.
 */
class IncorrectImageSizeException(message: String) : Exception(message)
