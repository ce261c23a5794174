/*
 * Declares the binding type for the email registration form. Final fields expose the password
 * field and its input layout, the email, first-name and last-name input layouts, and the gender
 * radio group with its three buttons. mUserViewModel holds the RegisterUserViewModel bound to the
 * form. A concrete subclass finds the views in the inflated layout, passes them to the
 * constructor, and receives the view model and the RegisterEmailUserFragment through the two
 * abstract setters.
 */
package de.obvovan.focus.databinding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;

import de.obvovan.focus.user.register_login.register.RegisterEmailUserFragment;
import de.obvovan.focus.user.register_login.register.RegisterUserViewModel;
import de.obvovan.focus.view.FocusSavingTextInputLayout;

public abstract class FragmentRegisterEmailUserBinding extends ViewDataBinding {
  public final TextInputEditText passwordEditText;

  public final FocusSavingTextInputLayout passwordInputLayout;

  public final FocusSavingTextInputLayout registerUserEmailInputLayout;

  public final RadioButton registerUserFemaleRadioButton;

  public final FocusSavingTextInputLayout registerUserFirstnameInputLayout;

  public final RadioGroup registerUserGenderRadioGroup;

  public final FocusSavingTextInputLayout registerUserLastnameInputLayout;

  public final RadioButton registerUserMaleRadioButton;

  public final RadioButton registerUserNeutralRadioButton;

  /**
   * Protected so the implementing subclass can store the model passed to setUserViewModel and read
   * it when binding.
   */
  protected RegisterUserViewModel mUserViewModel;

  /**
   * The radio group and its three buttons arrive as separate arguments, so code holding the
   * binding can reach the group and each button directly. The argument order must match the
   * subclass call.
   */
  protected FragmentRegisterEmailUserBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextInputEditText passwordEditText,
      FocusSavingTextInputLayout passwordInputLayout,
      FocusSavingTextInputLayout registerUserEmailInputLayout,
      RadioButton registerUserFemaleRadioButton,
      FocusSavingTextInputLayout registerUserFirstnameInputLayout,
      RadioGroup registerUserGenderRadioGroup,
      FocusSavingTextInputLayout registerUserLastnameInputLayout,
      RadioButton registerUserMaleRadioButton, RadioButton registerUserNeutralRadioButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.passwordEditText = passwordEditText;
    this.passwordInputLayout = passwordInputLayout;
    this.registerUserEmailInputLayout = registerUserEmailInputLayout;
    this.registerUserFemaleRadioButton = registerUserFemaleRadioButton;
    this.registerUserFirstnameInputLayout = registerUserFirstnameInputLayout;
    this.registerUserGenderRadioGroup = registerUserGenderRadioGroup;
    this.registerUserLastnameInputLayout = registerUserLastnameInputLayout;
    this.registerUserMaleRadioButton = registerUserMaleRadioButton;
    this.registerUserNeutralRadioButton = registerUserNeutralRadioButton;
  }

  public abstract void setUserViewModel(RegisterUserViewModel userViewModel);

  public abstract void setFragment(RegisterEmailUserFragment fragment);
}
