/*
 * Checked exception that wraps a message together with its underlying cause.
 */
package de.obvovan.focus.custom_tab

class ChromeCustomTabException : Exception {
    constructor(message: String, cause: Throwable) : super(message, cause)
}
