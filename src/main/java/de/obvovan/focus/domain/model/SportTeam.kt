/*
 * Describes a sport team by id, icon code and two names; the short name is private.
 */
package de.obvovan.focus.domain.model

data class SportTeam(
    val iconCode: String,
    val id: String,
    private val name: String,
    val nameLong: String
)
