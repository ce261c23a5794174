/*
 * Declares the binding type for the profile edit screen. It holds six layouts as final public
 * fields, so fragment code can reach them directly, and it keeps two bound variables, the user
 * view model and the remote config. The setters for those two variables are left to a subclass.
 * The constructor only stores the views it is handed. Finding those views in the layout, and
 * rebinding when a setter is called, belong to the subclass.
 */
package de.obvovan.focus.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import de.obvovan.focus.user.profile_management.ProfileRemoteConfig;
import de.obvovan.focus.user.profile_management.edit.ProfileEditUserViewModel;
import de.obvovan.focus.view.FocusSavingTextInputLayout;

/**
 * Binding of the profile edit form: the user's editable data and the remote-config texts.
 */
public abstract class FragmentProfileEditBinding extends ViewDataBinding {
  @NonNull
  public final FocusSavingTextInputLayout profileEditVisibilityInputLayout;

  @NonNull
  public final LinearLayout profileEditAboutMeLayout;

  @NonNull
  public final FocusSavingTextInputLayout profileEditFacebookInputLayout;

  @NonNull
  public final FocusSavingTextInputLayout profileEditTwitterIntputLayout;

  @NonNull
  public final FocusSavingTextInputLayout profileEditWebSiteInputLayout;

  @NonNull
  public final FocusSavingTextInputLayout profileEditEMailInputLayout;

  @Bindable
  protected ProfileEditUserViewModel mUserViewModel;

  @Bindable
  protected ProfileRemoteConfig mRemoteConfig;

  /**
   * The view arguments arrive in the same order as the fields they fill. _localFieldCount tells
   * ViewDataBinding how many observable values the subclass will register.
   */
  protected FragmentProfileEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FocusSavingTextInputLayout profileEditVisibilityInputLayout, LinearLayout profileEditAboutMeLayout,
      FocusSavingTextInputLayout profileEditFacebookInputLayout, FocusSavingTextInputLayout profileEditTwitterIntputLayout,
      FocusSavingTextInputLayout profileEditWebSiteInputLayout, FocusSavingTextInputLayout profileEditEMailInputLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.profileEditVisibilityInputLayout = profileEditVisibilityInputLayout;
    this.profileEditAboutMeLayout = profileEditAboutMeLayout;
    this.profileEditFacebookInputLayout = profileEditFacebookInputLayout;
    this.profileEditTwitterIntputLayout = profileEditTwitterIntputLayout;
    this.profileEditWebSiteInputLayout = profileEditWebSiteInputLayout;
    this.profileEditEMailInputLayout = profileEditEMailInputLayout;
  }

  /**
   * Both setters accept null. Setting a value this way is the only way callers change the two
   * variables.
   */
  public abstract void setUserViewModel(@Nullable ProfileEditUserViewModel userViewModel);

  public abstract void setRemoteConfig(@Nullable ProfileRemoteConfig remoteConfig);
}
