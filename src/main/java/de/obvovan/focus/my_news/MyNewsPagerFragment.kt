/*
 * Puts the favorites and the push notifications in two pager pages and serves as their MyNewsHost.
 * Filter requests go to a filter fragment that has no view and sits in the child fragment manager
 * under a fixed tag. Undo bars are anchored to this fragment's view. Each bar shown is kept so
 * onPause can dismiss it, and after each one the notification page gets the favorites page as its
 * target fragment.
 */
package de.obvovan.focus.my_news

import android.os.Bundle
import android.os.Parcelable
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar
import de.obvovan.focus.R
import de.obvovan.focus.layout.fragment_pager.BaseFragmentPagerActivity
import de.obvovan.focus.layout.fragment_pager.new_fragment_arch.BasePagerContainerFragment
import de.obvovan.focus.layout.fragment_pager.new_fragment_arch.FragmentPagerInstanceInfo
import de.obvovan.focus.my_news.filter.FilterFragment
import de.obvovan.focus.my_news.filter.Filterable
import de.obvovan.focus.tracking.AppStartType

/**
 * My News as a tab of the main screen: the favorites and the push notifications in two pages,
 * with the filter of the action bar and the undo bar of both lists.
 */
class MyNewsPagerFragment : BasePagerContainerFragment(), MyNewsHost {

    override val offscreenPageLimit: Int = 1

    /**
     * The bar shown last; onPause dismisses it and sets this back to null.
     */
    private var undoSnackbar: Snackbar? = null

    /**
     * Finds the filter fragment by its tag and adds a new one only when none is there, so a
     * restored instance is reused and repeated reads return the same one.
     */
    private val filterFragment: FilterFragment
        get() = childFragmentManager.findFragmentByTag(FilterFragment.FILTER_FRAGMENT_TAG) as FilterFragment?
            ?: FilterFragment().also {
                // commitNow runs the add before returning, so the next lookup by tag already finds
                // it; a plain commit would leave a window in which a second read adds another
                // filter fragment.
                childFragmentManager.beginTransaction().add(it, FilterFragment.FILTER_FRAGMENT_TAG).commitNow()
            }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this opt-in, onCreateOptionsMenu is never called and the filter menu does not
        // appear.
        setHasOptionsMenu(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Read only to create the filter fragment before the base class sets up the pages.
        filterFragment
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The My News items are inflated before the base class adds its own.
        inflater.inflate(R.menu.ab_menu_my_news, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onPause() {
        super.onPause()
        // The undo bar is dismissed when the screen leaves the foreground, so undo is offered only
        // while the list is visible.
        undoSnackbar?.dismiss()
        undoSnackbar = null
    }

    @Deprecated("will be replaced by view model in future")
    override fun fetchFragmentPagerInstanceInfosAsync(asyncCallback: BaseFragmentPagerActivity.AsyncCallback<List<FragmentPagerInstanceInfo>>) {
        // The order fixes the positions: 0 is favorites and 1 is notifications.
        asyncCallback.onSuccess(
            listOf(
                FragmentPagerInstanceInfo(MyNewsFavoriteFragment::class.java, getString(R.string.my_news_favorite)),
                FragmentPagerInstanceInfo(MyNewsNotificationFragment::class.java, getString(R.string.my_news_notifications)),
            ),
        )
    }

    override fun addFilterable(filterable: Filterable<*>) {
        // The filter fragment keeps each list it is given and applies the filter to all of them.
        filterFragment.addFilterable(filterable)
    }

    override fun filterItems() {
        // Asks the filter fragment to run its filter again over every registered list.
        filterFragment.notifyDataSetChanged()
    }

    override fun <T> showUndoSnackbar(targetFragment: T, undoObject: Parcelable, undoMessage: String) where T : Fragment, T : UndoSnackbar.OnUndoClickListener {
        // requireView throws if the view does not exist yet or has already been destroyed.
        undoSnackbar = UndoSnackbar.show(requireView(), undoMessage, targetFragment, undoObject)
        // Runs after every undo bar, because the pages can be recreated between two bars.
        connectFragments()
    }

    override fun <T> showUndoSnackbar(targetFragment: T, undoObjects: ArrayList<Parcelable>, undoMessage: String) where T : Fragment, T : UndoSnackbar.OnUndoClickListener {
        undoSnackbar = UndoSnackbar.show(requireView(), undoMessage, targetFragment, undoObjects)
        connectFragments()
    }

    /**
     * In this tab the two lists always sit in pager pages.
     */
    override fun hasSideBySideLayout(): Boolean = false

    /**
     * This host has no app start type, so resetting it does nothing.
     */
    override fun getAppStartType(): AppStartType? = null

    override fun resetAppStartType() {
    }

    /** Undoing a notification moved to the favorites removes it from the favorites page again. */
    private fun connectFragments() {
        // The child fragments include the filter fragment as well as the pages, so the pages are
        // picked out by type.
        val pages = childFragmentManager.fragments
        val favorites = pages.firstOrNull { it is MyNewsFavoriteFragment }
        // If the favorites page is not created yet, the target is set to null; the request code is
        // 0.
        @Suppress("DEPRECATION")
        pages.firstOrNull { it is MyNewsNotificationFragment }?.setTargetFragment(favorites, 0)
    }
}
