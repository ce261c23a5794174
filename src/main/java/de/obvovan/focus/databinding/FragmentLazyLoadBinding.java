/*
 * Base binding for a layout holding a swipe-to-refresh container and a vertical list. It stores
 * the two views a subclass passes in and leaves the binding logic to that subclass through
 * ViewDataBinding.
 */
package de.obvovan.focus.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import de.obvovan.focus.layout.recycler_view.VerticalRecyclerView;
import de.obvovan.focus.refresh.StyledSwipeRefreshLayout;

public abstract class FragmentLazyLoadBinding extends ViewDataBinding {
  @NonNull
  public final VerticalRecyclerView recyclerView;

  @NonNull
  public final StyledSwipeRefreshLayout swipeRefreshLayout;

  protected FragmentLazyLoadBinding(Object _bindingComponent, View _root, int _localFieldCount,
      VerticalRecyclerView recyclerView, StyledSwipeRefreshLayout swipeRefreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }
}
