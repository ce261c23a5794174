/*
 * Declares a class with no fields, so an instance carries only its type.
 */
package de.obvovan.focus.overview.filter.chip_filter.events

class OverviewFilterChangeEvent
