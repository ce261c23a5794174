/*
 * Abstract ViewDataBinding base whose constructor takes a binding component, a root view, an
 * observed-field count and five views (two buttons, two text views, a progress bar), forwarding
 * the first three to the superclass.
 */
package de.obvovan.focus.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ViewFindLocationTeaserBinding extends ViewDataBinding {

  protected ViewFindLocationTeaserBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button button, TextView disclaimerText, Button disclaimerButton, TextView headline,
      ProgressBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
