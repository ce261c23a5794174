/*
 * Unchecked exception type carrying only a caller-supplied message, no cause.
 */
package de.obvovan.focus.utils.exception

class ContentIdMalformedException(message: String) : RuntimeException(message)
