package de.obvovan.focus.permission

/**
 * Reported when the store's mobile services (location) are missing or not ready.
 */
class FolStoreServicesAvailableException(message: String, cause: Throwable) : Exception(message, cause)
