/*
 * Holds the email form's two views and the fragment it reports to. The concrete subclass receives
 * both views through this constructor. It also implements setFragment, which stores mFragment for
 * the continue button's clicks.
 */
package de.obvovan.focus.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;

import de.obvovan.focus.user.register_login.determine_email.DetermineUserEmailFragment;
import de.obvovan.focus.view.FocusSavingTextInputLayout;

/**
 * Binding of the form that asks for the user's email before login or registration.
 */
public abstract class FragmentDetermineUserEmailBinding extends ViewDataBinding {
  @NonNull
  public final TextInputEditText checkUserEmailEditText;

  @NonNull
  public final FocusSavingTextInputLayout checkUserEmailInputLayout;

  /**
   * Read by the subclass on each click of the continue button. It stays null until setFragment is
   * called, and clicks are ignored until then.
   */
  @Bindable
  protected DetermineUserEmailFragment mFragment;

  protected FragmentDetermineUserEmailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextInputEditText checkUserEmailEditText, FocusSavingTextInputLayout checkUserEmailInputLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkUserEmailEditText = checkUserEmailEditText;
    this.checkUserEmailInputLayout = checkUserEmailInputLayout;
  }

  public abstract void setFragment(@Nullable DetermineUserEmailFragment fragment);
}
