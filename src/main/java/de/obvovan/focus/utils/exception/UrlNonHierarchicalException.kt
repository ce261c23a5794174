/*
 * Unchecked RuntimeException subclass that only forwards its message to the superclass.
 */
package de.obvovan.focus.utils.exception

class UrlNonHierarchicalException(message: String) : RuntimeException(message)
