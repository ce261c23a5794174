/*
 * Wraps one boolean fixed at construction and exposed only through isEnabled().
 */
package de.obvovan.focus.overview.filter.chip_filter.events

class StockWidgetStatusChangeEvent(private val isEnabled: Boolean) {
    fun isEnabled(): Boolean {
        return isEnabled
    }
}
