/*
 * Base of the delete-user dialog's binding. It holds the fragment that the four buttons call and
 * can inflate the layout on its own.
 */
package de.obvovan.focus.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.obvovan.focus.user.GeekDeleteUserFragment;

/**
 * Binding of the geek dialog that deletes the user: four buttons calling into the fragment.
 */
public abstract class FragmentGeekDeleteUserBinding extends ViewDataBinding {
    @Bindable
    protected GeekDeleteUserFragment mFragment;
    protected FragmentGeekDeleteUserBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    public abstract void setFragment(@Nullable GeekDeleteUserFragment Fragment);
    @NonNull
    public static FragmentGeekDeleteUserBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and without attaching, using the default binding component. It
        // then casts the binding the library returns for this layout.
        return ((FragmentGeekDeleteUserBinding)ViewDataBinding.inflateInternal(inflater, de.obvovan.focus.R.layout.fragment_geek_delete_user, null, false, DataBindingUtil.getDefaultComponent()));
    }
}
