package de.obvovan.focus.refresh;

import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

/**
 * Connects a StyledSwipeRefreshLayout to its listener, and lets the screen show or hide the
 * spinner and switch the swipe gesture off. The layout is held weakly, so the wrapper may outlive
 * the screen's view.
 */
public class RefreshWrapper {

    public interface OnRefreshListener {
        void onRefresh();
    }

    private final OnRefreshListener onRefreshListener;
    private WeakReference<StyledSwipeRefreshLayout> swipeRefreshLayoutRef = new WeakReference<>(null);

    public RefreshWrapper(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    public void initializeView(@Nullable StyledSwipeRefreshLayout swipeRefreshLayout) {
        swipeRefreshLayoutRef = new WeakReference<>(swipeRefreshLayout);
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setOnRefreshListener(onRefreshListener::onRefresh);
        }
    }

    public void startSwipeRefreshAnimation() {
        StyledSwipeRefreshLayout layout = swipeRefreshLayoutRef.get();
        if (layout != null) {
            layout.setRefreshing(true);
        }
    }

    public void stopSwipeRefreshAnimation() {
        StyledSwipeRefreshLayout layout = swipeRefreshLayoutRef.get();
        if (layout != null) {
            layout.setRefreshing(false);
        }
    }

    public void disableRefresh() {
        StyledSwipeRefreshLayout layout = swipeRefreshLayoutRef.get();
        if (layout != null) {
            layout.setEnabled(false);
        }
    }
}
