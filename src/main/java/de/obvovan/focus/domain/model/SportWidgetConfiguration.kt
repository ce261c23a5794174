/*
 * Holds a sport widget's settings; enabled and competitions are nullable.
 */
package de.obvovan.focus.domain.model

data class SportWidgetConfiguration(
    val feedPath: String,
    val showAdBanner: Boolean,
    val enabled: Boolean?,
    val competitions: List<SportCompetition>?
)
