/*
 * Carries no fields, so receivers can react only to its type.
 */
package de.obvovan.focus.overview.filter.chip_filter.events

class SportLiveWidgetStatusChangeEvent
