/*
 * Snapshot of an install attempt: loading, succeeded, or failed with an optional error code.
 */
package de.obvovan.focus.util.net.connection_problem.tls

class TlsInstallResult(
    val isLoading: Boolean = false,
    val success: Boolean = false,
    val errorCode: Int? = null
)
