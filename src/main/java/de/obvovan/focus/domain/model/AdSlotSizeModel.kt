/*
 * Holds an ad slot's width and height as two integers, with value equality.
 */
package de.obvovan.focus.domain.model

data class AdSlotSizeModel(
    val width: Int,
    val height: Int,
)
