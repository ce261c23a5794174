package de.obvovan.focus.fragment;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import de.obvovan.focus.tracking.PageViewTrackingData;
import de.obvovan.focus.util.net.GsonRequest;

/**
 * A fragment that is a screen of its own: it builds its page view tracking data when it is created
 * and loads its content through the request of createRequest (none when that returns null).
 */
public abstract class BaseScreenViewFragment extends BaseFolFragment {

    protected FragmentActivity activity;

    private PageViewTrackingData pageViewTrackingData = new PageViewTrackingData();
    private boolean fragmentDataRequested;

    /**
     * The request that loads this screen's content, with the screen's own listeners; null when
     * the screen loads nothing.
     */
    protected abstract GsonRequest<?> createRequest();

    /**
     * Fills getPageViewTrackingData() for this screen and builds it.
     */
    protected abstract void setAndBuildOnCreatePageViewTrackingData();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        activity = requireActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAndBuildOnCreatePageViewTrackingData();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!fragmentDataRequested) {
            requestFragmentData();
        }
        // The screen's page view is sent each time it comes to the front.
        pageViewTrackingData.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        pageViewTrackingData.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        pageViewTrackingData.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    /**
     * Starts the content request once; later calls of refresh start it again.
     */
    protected void requestFragmentData() {
        fragmentDataRequested = true;
        final GsonRequest<?> request = createRequest();
        if (request != null) {
            request.start();
        }
    }

    public boolean isFragmentDataRequested() {
        return fragmentDataRequested;
    }

    public void refresh() {
        requestFragmentData();
    }

    @Override
    public void onRefresh() {
        refresh();
    }

    public void onClickRetry() {
        refresh();
    }

    /**
     * Told when loading starts and ends; screens with a progress view of their own show it.
     */
    protected void setLoadingStatus(boolean loading) {
    }

    /**
     * Shows or hides the screen's content.
     */
    protected void setFragmentContainerVisibility(int visibility) {
        if (getView() != null) {
            getView().setVisibility(visibility);
        }
    }

    public PageViewTrackingData getPageViewTrackingData() {
        return pageViewTrackingData;
    }

    protected void setNewPageViewTrackingData(PageViewTrackingData pageViewTrackingData) {
        this.pageViewTrackingData = pageViewTrackingData;
    }
}
