package de.obvovan.focus.advertising

/**
 * What an ad manager's load did: a line for the debug info, and whether a request went out.
 */
data class LoadingState(val message: String, val success: Boolean)
