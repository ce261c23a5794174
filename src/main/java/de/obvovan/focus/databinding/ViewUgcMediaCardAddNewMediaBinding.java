/*
 * Declares an add-new-media card binding that exposes no views and no variables, only forwarding
 * root and field count.
 */
package de.obvovan.focus.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ViewUgcMediaCardAddNewMediaBinding extends ViewDataBinding {

    protected ViewUgcMediaCardAddNewMediaBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
