/*
 * Base binding for a dialog layout made of a frame container and a progress bar; it only stores
 * the two views a subclass passes in, with the binding logic in that subclass.
 */
package de.obvovan.focus.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentSourcepointDialogBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ProgressBar progressBar;

  protected FragmentSourcepointDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout container, ProgressBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.progressBar = progressBar;
  }
}
