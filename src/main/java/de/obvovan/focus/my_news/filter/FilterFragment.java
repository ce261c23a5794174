package de.obvovan.focus.my_news.filter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;

import de.obvovan.focus.R;
import de.obvovan.focus.navigation.navigation_drawer.BaseNavDrawerActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * This is an util fragment for filtering of items. In order to filter your list via this
 * fragment, register a {@link Filterable} via {@link #addFilterable(Filterable)}.
 */
public class FilterFragment extends Fragment implements SearchView.OnQueryTextListener, MenuItem.OnActionExpandListener {

    private Activity activity;
    /**
     * Tag string under which this fragment is expected to be added.
     */
    public static String FILTER_FRAGMENT_TAG = "de.obvovan.focus.my_news.filter.FilterFragment";

    private String query = "";
    /**
     * A set, so registering the same Filterable twice has no effect. Notification order is
     * unspecified.
     */
    private Set<Filterable> filterables = new HashSet<>();
    private String queryHint = "";
    private SearchView searchView;
    private MenuItem searchItem;
    private boolean isExpanded = false;

    private static final String INSTANCE_STATE_KEY_QUERY = "INSTANCE_STATE_KEY_QUERY";
    private static final String INSTANCE_STATE_KEY_IS_FILTER_VIEW_EXPANDED = "INSTANCE_STATE_KEY_IS_FILTER_VIEW_EXPANDED";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        queryHint = getString(R.string.filter_hint);
        // A missing bundle or key ends up as "", so query is never null.
        query = savedInstanceState != null ? savedInstanceState.getString(INSTANCE_STATE_KEY_QUERY) : null;
        query = query == null ? "" : query;
        isExpanded = savedInstanceState != null && savedInstanceState.getBoolean(INSTANCE_STATE_KEY_IS_FILTER_VIEW_EXPANDED);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        searchItem = menu.findItem(R.id.menu_filter);
        if (null != searchItem) {
            searchView = (SearchView) searchItem.getActionView();
            // Called before setOnQueryTextListener, so restoring the text does not trigger
            // filtering here.
            searchView.setQuery(query, false);
            searchView.setOnQueryTextListener(this);
            searchView.setQueryHint(queryHint);
            searchView.setOnQueryTextFocusChangeListener(null);
            searchView.setSubmitButtonEnabled(false);
            searchItem.setOnActionExpandListener(this);
        }
        initNavigationSwipe();
        initFilter();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(INSTANCE_STATE_KEY_QUERY, query);
        // Stores the menu item's actual expanded state rather than the isExpanded field.
        outState.putBoolean(INSTANCE_STATE_KEY_IS_FILTER_VIEW_EXPANDED, isFilterViewExpanded());
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    //================================================================================================================
    // OnActionExpandListener
    //================================================================================================================

    @Override
    public boolean onMenuItemActionCollapse(@NonNull MenuItem item) {
        if (searchItem != null && item.getItemId() == searchItem.getItemId()) {
            enableNavigationSwipe();
            // setQuery notifies onQueryTextChange, which refilters with an empty word set.
            searchView.setQuery("", false);
            isExpanded = false;
            return true;
        }
        return false;
    }

    @Override
    public boolean onMenuItemActionExpand(@NonNull MenuItem item) {
        if (searchItem != null && item.getItemId() == searchItem.getItemId()) {
            disableNavigationSwipe();
            // Expanding always starts from an empty query.
            query = "";
            isExpanded = true;
            return true;
        }
        return false;
    }

    //================================================================================================================
    // OnQueryTextListener
    //================================================================================================================

    @Override
    public boolean onQueryTextChange(String query) {
        filterByQuery(query);
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        if (searchItem != null) {
            // Collapsing first clears the view's text through onMenuItemActionCollapse. The call
            // below then filters by the submitted text and stores it as query.
            searchItem.collapseActionView();
        }
        filterByQuery(query);
        return true;
    }

    //================================================================================================================
    // filter functions
    //================================================================================================================

    /**
     * Add Filterable in order to be notified of filtered items.
     *
     * @param filterable The Filterable to add.
     */
    public void addFilterable(Filterable filterable) {
        filterables.add(filterable);
    }

    /**
     * Call this if the data set of one of the Filterables has changed and the filtered items should
     * be refiltered and the Filterables should be notified of the (changed) filtered items.
     */
    public void notifyDataSetChanged() {
        filterByQuery(query);
    }

    /**
     * Keeps whether the filter view is expanded, so that the filter is restored in that state.
     */
    public void saveCollapseFilter() {
        isExpanded = isFilterViewExpanded();
    }

    /**
     * Used to check whether the given Filterable has already been added.
     *
     * @param filterable The Filterable to check.
     * @return {@code true} if {@code filterable} has been added, {@code false} otherwise.
     */
    public boolean containsFilterable(Filterable filterable) {
        return filterables.contains(filterable);
    }

    /**
     * Translates the query text into lowercase and filters the items of every Filterable with the
     * query words. The remaining items are passed back to each Filterable.
     *
     * @param queryText The text to use as query.
     */
    private void filterByQuery(String queryText) {
        queryText = queryText == null ? "" : queryText;
        query = queryText;
        // Example: "Berlin  wahl berlin" lowercases and splits into ["berlin", "", "wahl",
        // "berlin"]. That becomes the set {berlin, wahl}. An empty query yields an empty set.
        String[] split = queryText.toLowerCase().split(" ");
        Set<String> queryWordSet = new HashSet<>(split.length);
        Collections.addAll(queryWordSet, split);
        queryWordSet.removeAll(Collections.singleton(""));
        for (Filterable filterable : filterables) {
            // We create a new list with the original items that will be modified for each filterable separately
            List<FilterableItem<?>> originalItemCopy = new ArrayList<>(filterable.getFilterableItems());
            // For each item, check if it should be filtered and if yes, then remove it from the list, otherwise mark it, so that we can highlight the query words
            for (Iterator<FilterableItem<?>> iterator = originalItemCopy.iterator(); iterator.hasNext(); ) {
                FilterableItem<?> filterableTeaserElement = iterator.next();
                if (filterableTeaserElement.shouldFilterItem(queryWordSet)) {
                    iterator.remove();
                } else {
                    // Marks the shared item itself, not a copy, so marks persist into the
                    // Filterable's original list.
                    filterableTeaserElement.markFilterQueries(queryWordSet);
                }
            }
            filterable.onItemsFiltered(originalItemCopy);
        }
    }

    private void initNavigationSwipe() {
        // Keeps the drawer swipe off while the search field is open, so a swipe does not open the
        // drawer.
        if (searchItem != null && searchItem.isActionViewExpanded()) {
            disableNavigationSwipe();
        } else {
            enableNavigationSwipe();
        }
    }

    private void disableNavigationSwipe() {
        if (activity instanceof BaseNavDrawerActivity) {
            ((BaseNavDrawerActivity) activity).setNavigationDrawerSwipeGestureEnabled(false);
        }
    }

    private void enableNavigationSwipe() {
        if (activity instanceof BaseNavDrawerActivity) {
            ((BaseNavDrawerActivity) activity).setNavigationDrawerSwipeGestureEnabled(true);
        }
    }

    private boolean isFilterViewExpanded() {
        return searchItem != null && searchItem.isActionViewExpanded();
    }

    private void initFilter() {
        if (searchItem != null && isExpanded) {
            // expandActionView triggers onMenuItemActionExpand, which resets query to "". The
            // restored text must be saved first.
            String query_bak = query;
            searchItem.expandActionView();
            searchView.setQuery(query_bak, false);
            filterByQuery(query_bak);
        }
    }
}
