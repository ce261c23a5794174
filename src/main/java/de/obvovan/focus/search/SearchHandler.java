package de.obvovan.focus.search;

import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.FragmentActivity;

import de.obvovan.focus.R;
import de.obvovan.focus.util.IntentUtils;
import de.obvovan.focus.util.debug.GeekTools;

/**
 * The search of an activity's action bar: the search item (R.id.menu_search) of its options menu
 * expands to a SearchView, and a submitted query shows its results ({@link SearchResultFragment}).
 */
public class SearchHandler implements SearchView.OnQueryTextListener {

    private final FragmentActivity activity;
    private MenuItem searchItem;
    private SearchView searchView;

    public SearchHandler(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * Called with the activity's options menu once it is inflated. A menu without the search item
     * leaves the handler without a search view, and expanding it does nothing.
     */
    public void initSearchView(Menu menu) {
        searchItem = menu.findItem(R.id.menu_search);
        if (searchItem != null && searchItem.getActionView() instanceof SearchView) {
            searchView = (SearchView) searchItem.getActionView();
            searchView.setQueryHint(activity.getString(R.string.search_hint));
            searchView.setSubmitButtonEnabled(true);
            searchView.setOnQueryTextListener(this);
        }
    }

    public void expandSearchView() {
        if (searchItem != null) {
            searchItem.expandActionView();
        }
    }

    public void collapseSearchView() {
        if (searchItem != null && searchItem.isActionViewExpanded()) {
            searchItem.collapseActionView();
        }
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        if (query == null || query.trim().isEmpty()) {
            return true;
        }
        if (searchView != null) {
            searchView.clearFocus();
        }
        // The geek code switches geek mode; in geek mode "id:<id>" and "url:<url>" open an article;
        // any other query shows its results.
        if (GeekTools.queryEqualsGeek(query)) {
            GeekTools.setGeek(activity, !GeekTools.isGeek());
        } else if (GeekTools.queryEqualsArticleId(query)) {
            IntentUtils.startActivity(activity, GeekTools.createIntentFromArticleId(activity, query));
        } else if (GeekTools.queryEqualsCustomArticleUrl(query)) {
            IntentUtils.startActivity(activity, GeekTools.createIntentFromCustomArticleUrl(activity, query));
        } else {
            collapseSearchView();
            SearchResultFragment.show(activity, query.trim());
        }
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }
}
