package de.obvovan.focus.advertising.app_nexus

/**
 * A failure of the Xandr SDK, reported to the crash tracker.
 */
class AppNexusException(message: String, cause: Throwable?) : Exception(message, cause)
