/*
 * Holds four period scores and a total for a game, all as nullable strings.
 */
package de.obvovan.focus.data.network.models.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FootballDataScore(
        val period1: String?,
        val period2: String?,
        val period3: String?,
        val period4: String?,
        val total: String?
)
