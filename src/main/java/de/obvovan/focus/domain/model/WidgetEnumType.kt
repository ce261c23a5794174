/*
 * Sealed widget kinds; ChipFilter carries a nullable dialogClickedFromSettings flag.
 */
package de.obvovan.focus.domain.model

sealed class WidgetEnumType {
    class ChipFilter(val dialogClickedFromSettings: Boolean?) : WidgetEnumType()
}
