/*
 * Base binding for a layout with a button, two text views and a progress bar; it stores none of
 * these views and declares no variables.
 */
package de.obvovan.focus.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ViewFindLocationSilentlyTeaserBinding extends ViewDataBinding {
    protected ViewFindLocationSilentlyTeaserBinding(Object _bindingComponent, View _root, int _localFieldCount,
        android.widget.Button later, android.widget.TextView logo2, android.widget.TextView subtitle,
        android.widget.ProgressBar progressBar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
