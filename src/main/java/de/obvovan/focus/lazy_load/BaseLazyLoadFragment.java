/*
 * Shows a paged list in a RecyclerView, loading page data in pages through requests that
 * subclasses build. The first page is requested when the view is created, and again on refresh or
 * retry. It replaces the adapter and layout manager and appends a next-page teaser item while the
 * subclass-reported total exceeds the items shown. Binding that teaser calls back into
 * onLoadNextPage, whose result replaces the teaser with the new items and a fresh teaser if more
 * remain. currentPageIndex is shared by both paths and only advances on success.
 */
package de.obvovan.focus.lazy_load;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;

import de.obvovan.focus.R;
import de.obvovan.focus.databinding.FragmentLazyLoadBinding;
import de.obvovan.focus.fragment.BaseScreenViewFragment;
import de.obvovan.focus.layout.recycler_view.FixedLinearLayoutManager;
import de.obvovan.focus.layout.recycler_view.ItemRecyclerAdapter;
import de.obvovan.focus.layout.recycler_view.RecyclerItem;
import de.obvovan.focus.util.Utils;
import de.obvovan.focus.util.net.GsonRequest;
import de.obvovan.focus.util.net.connection_problem.ConnectionProblemFragment;

import java.util.List;

public abstract class BaseLazyLoadFragment<T> extends BaseScreenViewFragment implements LazyLoadNextPageTeaserView.OnLoadNextPageListener, ConnectionProblemFragment.OnClickRetryListener {

    private ItemRecyclerAdapter adapter;
    /**
     * Number of the next page to request, starting at 1; it is incremented only after a successful
     * response, so a failed page is requested again with the same index.
     */
    private int currentPageIndex = 1;
    private int numberOfAllTeasersOfAllPages = 0;
    /**
     * Effective grid flag, recomputed on each initial page; the Requested flag below keeps the
     * subclass opt-in so an empty result can turn the grid off without losing it.
     */
    private boolean gridLayoutManagerInLandscapeOrXlEnabled;
    private boolean gridLayoutManagerInLandscapeOrXlRequested;
    /**
     * One teaser instance is reused for every page, so the span lookup can find it by identity and
     * error callbacks can reach its view.
     */
    private LazyLoadNextPageTeaserView.Item lazyLoadTeaserItem;

    private FragmentLazyLoadBinding viewDataBinding;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        viewDataBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_lazy_load, container, false);
        lazyLoadTeaserItem = new LazyLoadNextPageTeaserView.Item(this);
        currentPageIndex = 1;
        // The response arrives asynchronously and fills viewDataBinding, which is assigned just
        // above.
        requestInitialPage();

        return viewDataBinding.getRoot();
    }

    @Override
    public void refresh() {
        currentPageIndex = 1;
        requestInitialPage();
    }

    @Override
    protected final void requestFragmentData() {
        super.requestFragmentData();
    }

    @Override
    public void onClickRetry() {
        // The page index is not reset here, because a failed initial request never advanced it.
        requestInitialPage();
    }

    @Override
    public void onLoadNextPage() {
        createPageRequest(currentPageIndex, data -> {
            currentPageIndex++;
            addNextPage(data);
        }, volleyError -> lazyLoadTeaserItem.showRetryButton()).start();
    }

    @Override
    public void onClickRetryLoadPage() {
        onLoadNextPage();
    }

    /**
     * Subclasses call this to opt in; the choice takes effect when the next initial page builds
     * its layout manager.
     */
    protected void enableGridLayoutManagerInLandscapeOrXl() {
        gridLayoutManagerInLandscapeOrXlEnabled = true;
        gridLayoutManagerInLandscapeOrXlRequested = true;
    }

    private void requestInitialPage() {
        setLoadingStatus(true);
        createPageRequest(currentPageIndex, data -> {
            currentPageIndex++;
            ConnectionProblemFragment.dismiss(BaseLazyLoadFragment.this);
            ConnectionProblemFragment.resetNumberOfFailedConnectionAttempts();
            setLoadingStatus(false);
            addInitialPage(data);
        }, error -> {
            ConnectionProblemFragment.show(BaseLazyLoadFragment.this, error);
            setLoadingStatus(false);
        }).start();
    }

    /**
     * Builds a new adapter from the first page. An empty page gets a single empty teaser and a
     * linear layout. Otherwise the next-page teaser is appended when the total is larger, e.g.
     * total 50 and 20 items gives 21 entries.
     */
    private void addInitialPage(T data) {
        this.numberOfAllTeasersOfAllPages = getNumberOfAllItemsOfAllPages(data);
        List<RecyclerItem> list = createRecyclerItems(data);
        adapter = new ItemRecyclerAdapter(list);
        if (list.size() == 0) {
            adapter.addItem(new LazyLoadEmptyTeaserView.Item());
            gridLayoutManagerInLandscapeOrXlEnabled = false;
        } else {
            gridLayoutManagerInLandscapeOrXlEnabled = gridLayoutManagerInLandscapeOrXlRequested;
            if (numberOfAllTeasersOfAllPages > list.size()) {
                adapter.addItem(lazyLoadTeaserItem);
            }
        }
        viewDataBinding.recyclerView.setLayoutManager(createLayoutManager());
        viewDataBinding.recyclerView.setAdapter(adapter);
    }

    private RecyclerView.LayoutManager createLayoutManager() {
        RecyclerView.LayoutManager layoutManager;
        // Three columns are used only in landscape or on large devices.
        if (gridLayoutManagerInLandscapeOrXlEnabled && (Utils.isLandscape() || Utils.isLargeOrXLargeDevice())) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3, RecyclerView.VERTICAL, false);
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // The next-page teaser spans the full row, so it sits alone below the grid
                    // cells.
                    return adapter.getItem(position) == lazyLoadTeaserItem
                            ? gridLayoutManager.getSpanCount()
                            : 1;
                }
            });
            layoutManager = gridLayoutManager;
        } else {
            layoutManager = new FixedLinearLayoutManager(getContext());
        }
        return layoutManager;
    }

    private void addNextPage(T data) {
        List<RecyclerItem> list = createRecyclerItems(data);
        // Assumes the last entry is the teaser. After removal the count equals the removed
        // position, which is why it is passed to notifyItemRemoved. Example: 21 entries drop to
        // 20, so position 20 is reported.
        adapter.removeItem(adapter.getItemCount() - 1);
        adapter.notifyItemRemoved(adapter.getItemCount());

        int positionStart = adapter.getItemCount();
        adapter.addItems(list);

        // Compared without the teaser, so it is re-added only while items are missing. Continuing
        // the example: 20 new items give 40 entries, and since 50 > 40 the teaser is added, so the
        // range inserted is (20, 21).
        if (numberOfAllTeasersOfAllPages > adapter.getItemCount()) {
            adapter.addItem(lazyLoadTeaserItem);
        }
        adapter.notifyItemRangeInserted(positionStart, adapter.getItemCount() - positionStart);
    }

    protected abstract int getNumberOfAllItemsOfAllPages(T data);

    protected abstract List<RecyclerItem> createRecyclerItems(T data);

    /**
     * Builds, but does not start, the request for the given page; callback receives the data and
     * errorListener the error.
     */
    protected abstract GsonRequest<T> createPageRequest(int pageIndex, Response.Listener<T> callback, Response.ErrorListener errorListener);

    /**
     * Returns null and cannot be overridden; page data comes from createPageRequest instead.
     */
    @Override
    protected final GsonRequest<?> createRequest() {
        return null;
    }

}
