/*
 * Single shared Throwable instance whose stack trace is captured once, at creation.
 */
package de.obvovan.focus.utils.exception

object GenericException : Throwable()
