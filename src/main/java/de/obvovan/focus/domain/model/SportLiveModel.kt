package de.obvovan.focus.domain.model

/**
 * The sport widget's events, in the order of the live data.
 */
data class SportLiveModel(
    val eventList: List<SportEventItem>,
)
