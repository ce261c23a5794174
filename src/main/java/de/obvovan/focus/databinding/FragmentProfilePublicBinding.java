/*
 * Declares the binding type for the public profile screen. It exposes the layout's scroll view and
 * holds the profile view model and owning fragment, which a concrete subclass receives through the
 * two abstract setters and uses to fill and wire the views.
 */
package de.obvovan.focus.databinding;

import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import de.obvovan.focus.user.profile_management.ProfileUserViewModel;
import de.obvovan.focus.user.profile_management.public_profile.ProfilePublicFragment;

public abstract class FragmentProfilePublicBinding extends ViewDataBinding {
  public final NestedScrollView profileScrollView;

  protected ProfileUserViewModel mUserViewModel;

  protected ProfilePublicFragment mFragment;

  protected FragmentProfilePublicBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NestedScrollView profileScrollView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.profileScrollView = profileScrollView;
  }

  public abstract void setUserViewModel(ProfileUserViewModel userViewModel);

  public abstract void setFragment(ProfilePublicFragment fragment);
}
