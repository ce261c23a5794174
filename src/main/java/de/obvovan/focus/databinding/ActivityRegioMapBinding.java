/*
 * Abstract data-binding class for the regional map activity. It exposes the coordinator layout and
 * the find-current-location button; the toolbar is passed in but not kept as a field.
 */
package de.obvovan.focus.databinding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import de.obvovan.focus.view.TopOffsetFab;

public abstract class ActivityRegioMapBinding extends ViewDataBinding {
  public final CoordinatorLayout coordinatorLayout;

  public final TopOffsetFab regioFindCurrentLocationFab;

  /**
   * Local field count and root are passed on to ViewDataBinding; only the coordinator and button
   * are stored.
   */
  protected ActivityRegioMapBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CoordinatorLayout coordinatorLayout, TopOffsetFab regioFindCurrentLocationFab,
      Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.coordinatorLayout = coordinatorLayout;
    this.regioFindCurrentLocationFab = regioFindCurrentLocationFab;
  }
}
