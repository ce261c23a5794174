/*
 * Holds the scroll view of the private profile layout and its two bindable variables: a
 * ProfileUserViewModel and the ProfilePrivateFragment that receives clicks. It declares the
 * setters that the implementation provides. The static inflate methods build the binding from the
 * fragment_profile_private layout.
 */
package de.obvovan.focus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.obvovan.focus.user.profile_management.ProfileUserViewModel;
import de.obvovan.focus.user.profile_management.private_profile.ProfilePrivateFragment;

public abstract class FragmentProfilePrivateBinding extends ViewDataBinding {
    @NonNull
    public final NestedScrollView profileScrollView;
    @Bindable
    protected ProfileUserViewModel mUserViewModel;
    @Bindable
    protected ProfilePrivateFragment mFragment;
    protected FragmentProfilePrivateBinding(Object _bindingComponent, View _root, int _localFieldCount
        , NestedScrollView profileScrollView
        ) {
        super(_bindingComponent, _root, _localFieldCount);

        this.profileScrollView = profileScrollView;
    }
    public abstract void setUserViewModel(@Nullable ProfileUserViewModel UserViewModel);
    public abstract void setFragment(@Nullable ProfilePrivateFragment Fragment);
    @NonNull
    public static FragmentProfilePrivateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentProfilePrivateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return ((FragmentProfilePrivateBinding)ViewDataBinding.inflateInternal(inflater, de.obvovan.focus.R.layout.fragment_profile_private, root, attachToRoot, bindingComponent));
    }
}
