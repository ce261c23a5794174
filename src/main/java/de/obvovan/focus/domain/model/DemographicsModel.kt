/*
 * Holds age, gender and income as plain integer values.
 */
package de.obvovan.focus.domain.model

data class DemographicsModel(
    val age: Int,
    val gender: Int,
    val income: Int,
)
