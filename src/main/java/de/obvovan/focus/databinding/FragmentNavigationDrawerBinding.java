/*
 * Base binding for a navigation drawer layout: a scrim-inset frame as the drawer container, a
 * fragment container for a header and a vertical list for the entries. It only keeps the three
 * views a subclass passes in; ViewDataBinding receives the component, the root and the count of
 * observed fields.
 */
package de.obvovan.focus.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.internal.ScrimInsetsFrameLayout;

import de.obvovan.focus.layout.recycler_view.VerticalRecyclerView;

public abstract class FragmentNavigationDrawerBinding extends ViewDataBinding {
  @NonNull
  public final FragmentContainerView fragmentLoginRegistrationHeader;

  @NonNull
  public final VerticalRecyclerView navDrawerRecyclerView;

  @NonNull
  public final ScrimInsetsFrameLayout navigationDrawerView;

  protected FragmentNavigationDrawerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FragmentContainerView fragmentLoginRegistrationHeader,
      VerticalRecyclerView navDrawerRecyclerView, ScrimInsetsFrameLayout navigationDrawerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentLoginRegistrationHeader = fragmentLoginRegistrationHeader;
    this.navDrawerRecyclerView = navDrawerRecyclerView;
    this.navigationDrawerView = navigationDrawerView;
  }
}
