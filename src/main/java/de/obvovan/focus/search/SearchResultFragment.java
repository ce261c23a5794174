/*
 * Shows one search query's results in a RecyclerView. show() puts the query into the fragment
 * arguments and replaces the activity's container with the fragment. Once the view exists,
 * onViewCreated builds the search URL and queues a request on the shared default queue. The
 * response becomes a SearchResult handed to an item builder chosen by screen shape; a failure
 * shows a single error item instead. Both callbacks check isAdded so a late answer is dropped, and
 * both hide the progress view found in onCreateView.
 */
package de.obvovan.focus.search;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import de.obvovan.focus.R;
import de.obvovan.focus.layout.recycler_view.FixedLinearLayoutManager;
import de.obvovan.focus.layout.recycler_view.ItemRecyclerAdapter;
import de.obvovan.focus.search.builder.DefaultSearchResultItemBuilder;
import de.obvovan.focus.search.builder.SearchResultItemBuilder;
import de.obvovan.focus.search.builder.WideSearchResultItemBuilder;
import de.obvovan.focus.util.Utils;
import de.obvovan.focus.util.net.DataProvider;
import de.obvovan.focus.util.net.FolRequest;
import de.obvovan.focus.util.url.FocusUrl;

/**
 * The results of one search: the query goes to the search URL, the answer is read by
 * {@link SearchResultJsonHelper} and shown by a result item builder (a grid on wide screens),
 * with the empty view when nothing was found and the error view when the search failed.
 */
public class SearchResultFragment extends Fragment {

    private static final String ARGUMENT_QUERY = "ARGUMENT_QUERY";
    /**
     * Serves both as the fragment tag and as the back stack entry name.
     */
    public static final String FRAGMENT_TAG = "de.obvovan.focus.search.SearchResultFragment";

    private RecyclerView recyclerView;
    private View progressView;

    /**
     * Shows the results in the activity's main container (its content view if it has none); back
     * returns to what was shown before.
     */
    public static void show(FragmentActivity activity, String query) {
        Bundle arguments = new Bundle();
        arguments.putString(ARGUMENT_QUERY, query);
        SearchResultFragment fragment = new SearchResultFragment();
        fragment.setArguments(arguments);
        // An activity without current_activity_fragment_container gets the results over its whole
        // content view.
        int containerId = activity.findViewById(R.id.current_activity_fragment_container) != null
                ? R.id.current_activity_fragment_container : android.R.id.content;
        // replace together with addToBackStack lets back restore the replaced fragment; commit is
        // scheduled, not run at once.
        activity.getSupportFragmentManager().beginTransaction()
                .replace(containerId, fragment, FRAGMENT_TAG)
                .addToBackStack(FRAGMENT_TAG)
                .commit();
    }

    static String buildSearchUrl(String query) {
        // The query is added as the encoded parameter q, so "Wahl Ergebnis" becomes
        // q=Wahl%20Ergebnis, appended after any parameters the search URL already has.
        return Uri.parse(FocusUrl.SEARCH.getUrlString()).buildUpon()
                .appendQueryParameter("q", query)
                .build()
                .toString();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_result, container, false);
        // Both views must exist in fragment_search_result, because the callbacks use them without
        // null checks.
        recyclerView = view.findViewById(R.id.search_result_list);
        progressView = view.findViewById(R.id.search_result_progress);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // show always sets the query; the empty default covers arguments that lack it.
        String query = requireArguments().getString(ARGUMENT_QUERY, "");
        // Runs each time the view is created, so returning to this fragment from the back stack
        // sends the search again.
        FolRequest request = new FolRequest.RequestFactory().createRequest(buildSearchUrl(query),
                response -> {
                    // The isAdded check matters because requireContext in showResult would throw
                    // once the fragment is detached.
                    if (isAdded()) {
                        showResult(new SearchResultJsonHelper(response));
                    }
                },
                error -> {
                    if (isAdded()) {
                        showError();
                    }
                });
        DataProvider.getInstance().getDefaultRequestQueue().add(request);
    }

    private void showResult(SearchResult result) {
        progressView.setVisibility(View.GONE);
        // Landscape on any device, or a large screen in any orientation, gets the wide builder; a
        // portrait phone gets the default one.
        SearchResultItemBuilder builder = Utils.isLandscape() || Utils.isLargeOrXLargeDevice()
                ? new WideSearchResultItemBuilder(requireContext())
                : new DefaultSearchResultItemBuilder(requireContext());
        // The layout manager and the adapter come from the same builder.
        recyclerView.setLayoutManager(builder.createLayoutManager());
        recyclerView.setAdapter(builder.buildAdapter(result.getArticleTeasers()));
    }

    private void showError() {
        progressView.setVisibility(View.GONE);
        // The error list holds one item, and no new request is started here.
        ItemRecyclerAdapter adapter = new ItemRecyclerAdapter();
        adapter.addItem(new SearchResultErrorView.SearchResultErrorItem());
        recyclerView.setLayoutManager(new FixedLinearLayoutManager(requireContext()));
        recyclerView.setAdapter(adapter);
    }
}
