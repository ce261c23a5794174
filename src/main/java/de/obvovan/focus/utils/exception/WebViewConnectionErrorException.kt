/*
 * Unchecked exception holding only a message, so callers need not declare it.
 */
package de.obvovan.focus.utils.exception

class WebViewConnectionErrorException(message: String) : RuntimeException(message)
