/*
 * Declares the views and the observed RegisterUserViewModel for a registration form with three
 * FocusSavingTextInputLayout fields; a subclass supplies the views through the constructor and
 * implements the two setters.
 */
package de.obvovan.focus.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import de.obvovan.focus.user.register_login.register.RegisterUserViewModel;

public abstract class FragmentRegisterFirebaseUserBinding extends ViewDataBinding {

	/**
	 * Protected so that subclass binding code and inverse listeners can read it; it holds null
	 * until a subclass assigns it.
	 */
	@Nullable
	protected RegisterUserViewModel mUserViewModel;
	@NonNull
	public final de.obvovan.focus.view.FocusSavingTextInputLayout registerUserEmailInputLayout;
	@NonNull
	public final de.obvovan.focus.view.FocusSavingTextInputLayout registerUserFirstnameInputLayout;
	@NonNull
	public final de.obvovan.focus.view.FocusSavingTextInputLayout registerUserLastnameInputLayout;

	/**
	 * localFieldCount goes straight to ViewDataBinding and fixes how many observable local fields
	 * a subclass may register; the three layouts are stored unchanged in the public fields.
	 */
	@SuppressWarnings("unchecked")
	protected FragmentRegisterFirebaseUserBinding(@Nullable final java.lang.Object bindingComponent,
			@NonNull final View root, final int localFieldCount,
			final de.obvovan.focus.view.FocusSavingTextInputLayout registerUserEmailInputLayout,
			final de.obvovan.focus.view.FocusSavingTextInputLayout registerUserFirstnameInputLayout,
			final de.obvovan.focus.view.FocusSavingTextInputLayout registerUserLastnameInputLayout) {
		super(bindingComponent, root, localFieldCount);
		this.registerUserEmailInputLayout = registerUserEmailInputLayout;
		this.registerUserFirstnameInputLayout = registerUserFirstnameInputLayout;
		this.registerUserLastnameInputLayout = registerUserLastnameInputLayout;
	}

	public abstract void setUserViewModel(
			@Nullable de.obvovan.focus.user.register_login.register.RegisterUserViewModel userViewModel);

	public abstract void setFragment(
			@Nullable de.obvovan.focus.user.register_login.register.RegisterFirebaseUserFragment fragment);

}
