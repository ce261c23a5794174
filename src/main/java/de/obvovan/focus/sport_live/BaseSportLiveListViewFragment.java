package de.obvovan.focus.sport_live;

import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import de.obvovan.focus.R;
import de.obvovan.focus.advertising.AdSportsKeyword;
import de.obvovan.focus.advertising.Advertisable;
import de.obvovan.focus.advertising.Advertisement;
import de.obvovan.focus.fragment.BaseScreenViewFragment;
import de.obvovan.focus.layout.recycler_view.ItemRecyclerAdapter;
import de.obvovan.focus.layout.recycler_view.RecyclerItem;
import de.obvovan.focus.layout.recycler_view.VerticalRecyclerView;
import de.obvovan.focus.refresh.RefreshWrapper;
import de.obvovan.focus.refresh.StyledSwipeRefreshLayout;
import de.obvovan.focus.util.LogUtils;
import de.obvovan.focus.util.Utils;

import java.util.List;

/**
 * Base of the sport-live list screens: one feed of the sport host (the request of createRequest)
 * shown as the rows of a recycler view, with pull to refresh. A response replaces the rows of the
 * previous one (the subclass calls onResponseReceived first, then adds its rows).
 */
public abstract class BaseSportLiveListViewFragment extends BaseScreenViewFragment implements Response.ErrorListener, Advertisable {

    protected RefreshWrapper refreshWrapper;

    private final ItemRecyclerAdapter adapter = new ItemRecyclerAdapter();
    private final SparseArray<Advertisement> adViews = new SparseArray<>();
    private VerticalRecyclerView recyclerView;
    private TextView errorTextView;

    protected abstract SportLiveType getSportLiveType();

    /**
     * The competition's keyword for the ads of this screen.
     */
    protected abstract AdSportsKeyword getAdSportsKeyword();

    /**
     * The screen's part of the tracking path (category/view type).
     */
    protected abstract String getViewType();

    @LayoutRes
    protected int getFragmentLayoutId() {
        return R.layout.fragment_sport_live_list;
    }

    protected int getListViewId() {
        return R.id.sport_live_list;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(getFragmentLayoutId(), container, false);
        recyclerView = rootView.findViewById(getListViewId());
        if (recyclerView != null) {
            recyclerView.setAdapter(adapter);
        }
        errorTextView = rootView.findViewById(R.id.text_view_sport_live_error);
        refreshWrapper = new RefreshWrapper(this::onRefresh);
        refreshWrapper.initializeView(rootView.findViewById(R.id.swipe_refresh_layout));
        return rootView;
    }

    @Override
    protected void setAndBuildOnCreatePageViewTrackingData() {
        String category = getSportLiveType().getCategory();
        getPageViewTrackingData()
                .setSportLiveData(Utils.getClassOf(this), category, category + "/" + getViewType())
                .build();
    }

    @Override
    public void onRefresh() {
        if (refreshWrapper != null) {
            refreshWrapper.startSwipeRefreshAnimation();
        }
        super.onRefresh();
    }

    public ItemRecyclerAdapter getAdapter() {
        return adapter;
    }

    public VerticalRecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * Adds the rows and shows them (the adapter tells its view of no change by itself).
     */
    protected void showItems(List<RecyclerItem> items) {
        adapter.addItems(items);
        if (recyclerView != null) {
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * A response arrived: the spinner stops and the rows of an earlier response go.
     */
    protected void onResponseReceived() {
        if (refreshWrapper != null) {
            refreshWrapper.stopSwipeRefreshAnimation();
        }
        if (errorTextView != null) {
            errorTextView.setVisibility(View.GONE);
        }
        adapter.clearItems();
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        Log.e(LogUtils.getLogTag(this, "onErrorResponse"), "Could not load " + getViewType(), volleyError);
        if (refreshWrapper != null) {
            refreshWrapper.stopSwipeRefreshAnimation();
        }
        if (errorTextView != null && adapter.getItemCount() == 0) {
            errorTextView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void attachAdView(int position, @NonNull Advertisement adView) {
        adViews.put(position, adView);
    }

    /**
     * Loads the ads attached to this screen (targeted with getAdSportsKeyword()).
     */
    protected void addAndLoadAd() {
        for (int i = 0; i < adViews.size(); i++) {
            adViews.valueAt(i).loadMe();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        for (int i = 0; i < adViews.size(); i++) {
            adViews.valueAt(i).destroyMe();
        }
        adViews.clear();
    }
}
