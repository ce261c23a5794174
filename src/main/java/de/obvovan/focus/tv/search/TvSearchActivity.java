/*
 * Shows a leanback SearchSupportFragment as the whole screen and answers its queries from the
 * local video database. One ResultProvider owns the single rows adapter that the fragment
 * displays. Every text change and every submit clears that adapter. For non-blank trimmed text it
 * then adds one row of matching cards, and taps on those cards go to TvCardClickListener.
 */
package de.obvovan.focus.tv.search;

import android.os.Bundle;

import androidx.leanback.app.SearchSupportFragment;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.ObjectAdapter;

import de.obvovan.focus.R;
import de.obvovan.focus.teaser.model.VideoTeaserEntity;
import de.obvovan.focus.tv.BaseTvActivity;
import de.obvovan.focus.tv.card.TvCardClickListener;
import de.obvovan.focus.tv.card.TvCardRowAdapter;
import de.obvovan.focus.tv.data.database.VideoTeaserElementDatabaseAccess;

import java.util.List;

/**
 * TV search over the videos watched on this TV, by headline; a result card opens its details.
 */
public class TvSearchActivity extends BaseTvActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on first creation: after a recreation the fragment manager already restores the
        // fragment it holds.
        if (savedInstanceState == null) {
            SearchSupportFragment fragment = new SearchSupportFragment();
            fragment.setSearchResultProvider(new ResultProvider(new VideoTeaserElementDatabaseAccess(this)));
            fragment.setOnItemViewClickedListener(new TvCardClickListener(this));
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
        }
    }

    @Override
    public boolean onSearchRequested() {
        // Returning false starts no extra search UI over this activity, which is itself the search
        // screen.
        return false;
    }

    private class ResultProvider implements SearchSupportFragment.SearchResultProvider {
        /**
         * The same instance is handed out by getResultsAdapter for the provider's whole life, so
         * search changes it in place instead of replacing it.
         */
        private final ArrayObjectAdapter rowsAdapter = new ArrayObjectAdapter(new ListRowPresenter());
        private final VideoTeaserElementDatabaseAccess databaseAccess;

        ResultProvider(VideoTeaserElementDatabaseAccess databaseAccess) {
            this.databaseAccess = databaseAccess;
        }

        @Override
        public ObjectAdapter getResultsAdapter() {
            return rowsAdapter;
        }

        @Override
        public boolean onQueryTextChange(String newQuery) {
            // Edits and submits run the same search, and returning true tells the fragment the
            // query was handled.
            search(newQuery);
            return true;
        }

        @Override
        public boolean onQueryTextSubmit(String query) {
            search(query);
            return true;
        }

        private void search(String query) {
            // Cleared first, so a blank query or a search with no hits leaves an empty screen
            // instead of the previous row.
            rowsAdapter.clear();
            if (query == null || query.trim().isEmpty()) {
                return;
            }
            // The query is trimmed before the lookup, so "  news " searches for "news".
            List<VideoTeaserEntity> results = databaseAccess.search(query.trim());
            // With no hits no row is added, so no header is shown either.
            if (!results.isEmpty()) {
                rowsAdapter.add(new ListRow(new HeaderItem(getString(R.string.tv_search_results)), new TvCardRowAdapter(results)));
            }
        }
    }
}
