/*
 * Holds one sport widget header tab's section, selection and tap action.
 */
package de.obvovan.focus.ui.widget.sport.model

data class SportWidgetHeaderButton(
    val section: SportWidgetSection,
    val selected: Boolean,
    val buttonClick: () -> Unit,
)
