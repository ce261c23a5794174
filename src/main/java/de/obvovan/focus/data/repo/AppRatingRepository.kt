/*
 * Declares the check that decides whether the app rating prompt should appear.
 */
package de.obvovan.focus.data.repo

interface AppRatingRepository {
    fun shouldShowAppRating(): Boolean
}
