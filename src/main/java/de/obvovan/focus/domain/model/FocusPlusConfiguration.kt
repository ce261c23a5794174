/*
 * Holds the flags and texts that configure the plus tab and its widget.
 */
package de.obvovan.focus.domain.model

data class FocusPlusConfiguration(
    val tabEnabled: Boolean,
    private val widgetText1: String,
    private val widgetText2: String,
    private val buttonText: String,
    val url: String
)
