package de.obvovan.focus.navigation.bottom_navigation

/**
 * A screen hosted by a bottom navigation tab: the bottom navigation hands a chosen page and a
 * reselected tab (scroll to top) on to it.
 */
interface BottomNavigationActionHandler {
    fun selectPageIndex(pageIndex: Int)

    fun scrollToTop()

    fun isScrolledToTop(): Boolean
}
