/*
 * Declares the binding type that callers of the login form hold. It exposes the two edit texts and
 * their input layouts as final public fields, and it keeps two bound variables whose setters a
 * subclass must implement. The subclass constructor hands the views in once, and after that
 * callers change the form only through setEmail and setFragment.
 */
package de.obvovan.focus.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;

import de.obvovan.focus.user.register_login.login.LoginUserFragment;
import de.obvovan.focus.view.FocusSavingTextInputLayout;

/**
 * Binding of the login form: the email handed over, the password, and the fragment that logs in
 * and resets the password.
 */
public abstract class FragmentLoginUserBinding extends ViewDataBinding {
  @NonNull
  public final TextInputEditText emailEditText;

  @NonNull
  public final FocusSavingTextInputLayout emailInputLayout;

  @NonNull
  public final TextInputEditText passwordEditText;

  @NonNull
  public final FocusSavingTextInputLayout passwordInputLayout;

  /**
   * This holds the last value passed to setEmail. The subclass reads it on a rebind to fill the
   * email field.
   */
  @Bindable
  protected String mEmail;

  @Bindable
  protected LoginUserFragment mFragment;

  /**
   * _localFieldCount tells ViewDataBinding how many observable values the subclass will register.
   */
  protected FragmentLoginUserBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextInputEditText emailEditText, FocusSavingTextInputLayout emailInputLayout,
      TextInputEditText passwordEditText, FocusSavingTextInputLayout passwordInputLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emailEditText = emailEditText;
    this.emailInputLayout = emailInputLayout;
    this.passwordEditText = passwordEditText;
    this.passwordInputLayout = passwordInputLayout;
  }

  public abstract void setEmail(@Nullable String email);

  public abstract void setFragment(@Nullable LoginUserFragment fragment);
}
