/*
 * Declares checks for whether the rating widget or dialog shows, and updates to its state.
 */
package de.obvovan.focus.data.repo

interface RatingRepository {
    fun shouldShowRatingWidget(): Boolean
    fun saveRating(rating: Int)
    fun closeRatingWidget()
    fun setWidgetShowed()
    fun shouldShowAppRatingDialog(): Boolean
}
