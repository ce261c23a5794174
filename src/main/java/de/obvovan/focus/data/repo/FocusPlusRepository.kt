/*
 * Declares one synchronous lookup that returns a URL string.
 */
package de.obvovan.focus.data.repo

interface FocusPlusRepository {
    fun getUrl(): String
}
