/*
 * Abstract binding for the user article overview layout. Only the swipe-refresh layout, which is
 * also the layout root, is kept as a field.
 */
package de.obvovan.focus.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentUserArticleOverviewBinding extends ViewDataBinding {
    @NonNull
    public final de.obvovan.focus.refresh.StyledSwipeRefreshLayout swipeRefreshLayout;

    /**
     * The subclass calls this with the vertical list at bindings index 1 and the swipe layout at
     * index 0.
     */
    protected FragmentUserArticleOverviewBinding(Object _bindingComponent, View _root, int _localFieldCount, @NonNull de.obvovan.focus.layout.recycler_view.VerticalRecyclerView articleList, @NonNull de.obvovan.focus.refresh.StyledSwipeRefreshLayout swipeRefreshLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

}
