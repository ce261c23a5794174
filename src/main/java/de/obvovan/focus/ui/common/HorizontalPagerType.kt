/*
 * Sealed pager type whose one variant is ExternalLayout.
 */
package de.obvovan.focus.ui.common

sealed class HorizontalPagerType {
    data object ExternalLayout : HorizontalPagerType()
}
