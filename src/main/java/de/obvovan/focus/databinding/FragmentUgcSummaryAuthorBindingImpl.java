/*
 * Binds the summary-author form in both directions. Email, first and last name are filled from the
 * user view model, and edits are written back through three inverse listeners. The fields are
 * enabled only while the view model reports no data available, and that same flag picks the
 * logged-in or guest title and description from the configuration. Setters set 0x1 (view model),
 * 0x2 (handler) and 0x4 (configuration); an observed change with field id 9 sets 0x8, and 0x10
 * means full invalidate. executeBindings derives the bits 0x20 to 0x100 in its local copy to
 * choose which configuration getters to call.
 */
package de.obvovan.focus.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.textfield.TextInputEditText;

import de.obvovan.focus.regio.ugc.UgcConfiguration;
import de.obvovan.focus.regio.ugc.summary.UgcSummaryAuthorFragment;
import de.obvovan.focus.regio.ugc.summary.UgcSummaryAuthorUserViewModel;
import de.obvovan.focus.util.ClickableUrlSpanBuilder;
import de.obvovan.focus.util.TextInputVerifier;
import de.obvovan.focus.view.FocusSavingTextInputLayout;

public class FragmentUgcSummaryAuthorBindingImpl extends FragmentUgcSummaryAuthorBinding
{

	private static final ViewDataBinding.IncludedLayouts sIncludes;
	private static final SparseIntArray sViewsWithIds;

	static
		{
		sIncludes = null;
		// Slots 6, 7 and 8 hold the first name, last name and email input layouts; only the
		// constructor reads them.
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(2131428027, 6);
		sViewsWithIds.put(2131428210, 7);
		sViewsWithIds.put(2131427891, 8);
		}

	// views
	private final NestedScrollView nestedScrollView;
	// Inverse Binding Event Handlers
	private InverseBindingListener emailEditTextandroidTextAttrChanged = new InverseBindingListener()
	{
	// Called by the text watcher attached in executeBindings under bit 0x10 when the email text
	// changes; it copies the text into the view model.
	@Override
	public void onChange()
		{
		// Inverse of userViewModel.email
		//         is userViewModel.setEmail((java.lang.String) callbackArg_0)
		String callbackArg_0 = TextViewBindingAdapter.getTextString(emailEditText);
		// userViewModel
		UgcSummaryAuthorUserViewModel userViewModel = mUserViewModel;
		// userViewModel != null
		boolean userViewModelJavaLangObjectNull = false;

		// With no view model set, the typed text is not stored anywhere and is lost.
		userViewModelJavaLangObjectNull = (userViewModel) != (null);
		if (userViewModelJavaLangObjectNull)
			{

			userViewModel.setEmail(((java.lang.String)callbackArg_0));
			}
		}
	};
	private InverseBindingListener firstnameEditTextandroidTextAttrChanged = new InverseBindingListener()
	{
	// Same write-back as for email, for the first name field.
	@Override
	public void onChange()
		{
		// Inverse of userViewModel.firstName
		//         is userViewModel.setFirstName((java.lang.String) callbackArg_0)
		String callbackArg_0 = TextViewBindingAdapter.getTextString(firstnameEditText);
		// userViewModel
		UgcSummaryAuthorUserViewModel userViewModel = mUserViewModel;
		// userViewModel != null
		boolean userViewModelJavaLangObjectNull = false;

		userViewModelJavaLangObjectNull = (userViewModel) != (null);
		// Skipped while no view model is bound.
		if (userViewModelJavaLangObjectNull)
			{

			userViewModel.setFirstName(((java.lang.String)callbackArg_0));
			}
		}
	};
	private InverseBindingListener lastnameEditTextandroidTextAttrChanged = new InverseBindingListener()
	{
	// Same write-back as for email, for the last name field.
	@Override
	public void onChange()
		{
		// Inverse of userViewModel.lastName
		//         is userViewModel.setLastName((java.lang.String) callbackArg_0)
		String callbackArg_0 = TextViewBindingAdapter.getTextString(lastnameEditText);
		// userViewModel
		UgcSummaryAuthorUserViewModel userViewModel = mUserViewModel;
		// userViewModel != null
		boolean userViewModelJavaLangObjectNull = false;

		userViewModelJavaLangObjectNull = (userViewModel) != (null);
		// Skipped while no view model is bound.
		if (userViewModelJavaLangObjectNull)
			{

			userViewModel.setLastName(((java.lang.String)callbackArg_0));
			}
		}
	};

	/**
	 * All bits are set until the constructor's invalidateAll sets 0x10.
	 */
	private long mDirtyFlags = -1L;

	public FragmentUgcSummaryAuthorBindingImpl(DataBindingComponent bindingComponent, View root)
		{
		this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
		}

	private FragmentUgcSummaryAuthorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings)
		{
		// Slot layout: 1 title, 2 description, 3 first name, 4 last name, 5 email; the input
		// layouts come from the id-mapped slots.
		super(bindingComponent, root, 1
			, (TextInputEditText) bindings[5]
			, (FocusSavingTextInputLayout) bindings[8]
			, (TextInputEditText) bindings[3]
			, (FocusSavingTextInputLayout) bindings[6]
			, (TextInputEditText) bindings[4]
			, (FocusSavingTextInputLayout) bindings[7]
			, (TextView) bindings[2]
			, (TextView) bindings[1]
		);
		this.emailEditText.setTag(null);
		this.firstnameEditText.setTag(null);
		this.lastnameEditText.setTag(null);
		this.nestedScrollView = (NestedScrollView) bindings[0];
		this.nestedScrollView.setTag(null);
		this.userDataDescription.setTag(null);
		this.userDataTitle.setTag(null);
		setRootTag(root);
		invalidateAll();
		}

	@Override
	public void invalidateAll()
		{
		synchronized (this)
			{
			// 0x10 is in the masks 0x1f, 0x1d, 0x19, 0x11 and 0x10, so a full invalidate rebinds
			// every view and re-attaches the verifiers and watchers.
			mDirtyFlags = 0x10L;
			}
		requestRebind();
		}

	@Override
	public boolean hasPendingBindings()
		{
		synchronized (this)
			{
			if (mDirtyFlags != 0)
				{
				return true;
				}
			}
		return false;
		}

	@Override
	public boolean setVariable(int variableId, Object variable)
		{
		boolean variableSet = true;
		if (46 == variableId)
			{
			setUserViewModel((UgcSummaryAuthorUserViewModel)variable);
			}
		else if (20 == variableId)
			{
			setHandler((UgcSummaryAuthorFragment)variable);
			}
		else if (7 == variableId)
			{
			setConfiguration((UgcConfiguration)variable);
			}
		else
			{
			variableSet = false;
			}
		return variableSet;
		}

	@Override
	public void setUserViewModel(UgcSummaryAuthorUserViewModel UserViewModel)
		{
		// Observer slot 0 now follows the new view model; its notifications arrive in
		// onFieldChange with local id 0.
		updateRegistration(0, UserViewModel);
		this.mUserViewModel = UserViewModel;
		synchronized (this)
			{
			mDirtyFlags |= 0x1L;
			}
		notifyPropertyChanged(46);
		super.requestRebind();
		}

	@Override
	public void setHandler(UgcSummaryAuthorFragment Handler)
		{
		this.mHandler = Handler;
		synchronized (this)
			{
			mDirtyFlags |= 0x2L;
			}
		notifyPropertyChanged(20);
		super.requestRebind();
		}

	@Override
	public void setConfiguration(UgcConfiguration Configuration)
		{
		this.mConfiguration = Configuration;
		synchronized (this)
			{
			mDirtyFlags |= 0x4L;
			}
		notifyPropertyChanged(7);
		super.requestRebind();
		}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
		{
		switch (localFieldId)
			{
			case 0:
				return onChangeUserViewModel((UgcSummaryAuthorUserViewModel)object, fieldId);
			}
		return false;
		}

	private boolean onChangeUserViewModel(UgcSummaryAuthorUserViewModel UserViewModel, int fieldId)
		{
		switch (fieldId)
			{
			// Field id 0 rereads everything that depends on the view model, including the three
			// text values.
			case 0:
				{
				synchronized (this)
					{
					mDirtyFlags |= 0x1L;
					}
				return true;
				}
			// Field id 9 sets 0x8, which is in the masks for the title (0x1d), description (0x1f)
			// and enabled state (0x19) but not the text mask 0x11, so the typed values are not
			// overwritten.
			case 9:
				{
				synchronized (this)
					{
					mDirtyFlags |= 0x8L;
					}
				return true;
				}
			}
		return false;
		}

	@Override
	protected void executeBindings()
		{
		long dirtyFlags = 0;
		synchronized (this)
			{
			// Copy and clear under the lock. The derived bits below are added only to the local
			// copy and never reach mDirtyFlags.
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
			}
		UgcSummaryAuthorUserViewModel userViewModel = mUserViewModel;
		UgcSummaryAuthorFragment handler = mHandler;
		UgcConfiguration configuration = mConfiguration;
		boolean userViewModelDataAvailable = false;
		String userViewModelGetEmail;
		String userViewModelGetFirstName;
		String userViewModelGetLastName;
		boolean userViewModelDataNotAvailable;

		if ((dirtyFlags & 0x1fL) != 0)
			{
			// The getters are read only when the text views will be written, under the same 0x11
			// mask used below.
			if ((dirtyFlags & 0x11L) != 0 && userViewModel != null)
				{
				userViewModelGetEmail = userViewModel.getEmail();
				userViewModelGetFirstName = userViewModel.getFirstName();
				userViewModelGetLastName = userViewModel.getLastName();
				}
			else
				{
				userViewModelGetEmail = null;
				userViewModelGetFirstName = null;
				userViewModelGetLastName = null;
				}
			// A null view model counts as no data available, which selects the guest texts and
			// enables the fields.
			if (userViewModel != null)
				{
				userViewModelDataAvailable = userViewModel.isDataAvailable();
				}
			else
				{
				userViewModelDataAvailable = false;
				}
			// title: 0x40 logged in, 0x20 guest
			if ((dirtyFlags & 0x1dL) != 0)
				{
				if (userViewModelDataAvailable)
					{
					dirtyFlags |= 0x40L;
					}
				else
					{
					dirtyFlags |= 0x20L;
					}
				}
			// description: 0x100 logged in, 0x80 guest
			if ((dirtyFlags & 0x1fL) != 0)
				{
				if (userViewModelDataAvailable)
					{
					dirtyFlags |= 0x100L;
					}
				else
					{
					dirtyFlags |= 0x80L;
					}
				}
			// Only view model changes (0x1, 0x8) or a full invalidate change the enabled state;
			// handler and configuration changes leave it alone.
			if ((dirtyFlags & 0x19L) != 0)
				{
				// the author fields are only editable while no user data is available
				userViewModelDataNotAvailable = !userViewModelDataAvailable;
				}
			else
				{
				userViewModelDataNotAvailable = false;
				}
			}
		else
			{
			userViewModelDataNotAvailable = false;
			userViewModelGetEmail = null;
			userViewModelGetFirstName = null;
			userViewModelGetLastName = null;
			}
		String configurationSendAsGuestDescription;
		String configurationSendLoggedInDescription;
		String configurationSendAsGuestTitle;
		String configurationSendLoggedInTitle;
		// Only the getter whose derived bit was set is called, and the other text stays null. A
		// null configuration gives null for all four.
		if ((dirtyFlags & 0x1e0L) != 0)
			{
			configurationSendAsGuestDescription = (dirtyFlags & 0x80L) != 0 && configuration != null ? configuration.getSendAsGuestDescription() : null;
			configurationSendLoggedInDescription = (dirtyFlags & 0x100L) != 0 && configuration != null ? configuration.getSendLoggedInDescription() : null;
			configurationSendAsGuestTitle = (dirtyFlags & 0x20L) != 0 && configuration != null ? configuration.getSendAsGuestTitle() : null;
			configurationSendLoggedInTitle = (dirtyFlags & 0x40L) != 0 && configuration != null ? configuration.getSendLoggedInTitle() : null;
			}
		else
			{
			configurationSendLoggedInTitle = null;
			configurationSendAsGuestTitle = null;
			configurationSendLoggedInDescription = null;
			configurationSendAsGuestDescription = null;
			}
		// Example: setConfiguration alone sets 0x4, and 0x4 & 0x1d is nonzero; with data
		// available, 0x40 was derived, so getSendLoggedInTitle supplies the title.
		long userDataTitleFlags = dirtyFlags & 0x1dL;
		String userDataTitleText = userDataTitleFlags != 0
			? (userViewModelDataAvailable ? configurationSendLoggedInTitle : configurationSendAsGuestTitle)
			: null;
		// The description mask also covers 0x2, so a handler change alone rebuilds the description
		// with the current texts.
		long userDataDescriptionFlags = dirtyFlags & 0x1fL;
		String userDataDescriptionText = userDataDescriptionFlags != 0
			? (userViewModelDataAvailable ? configurationSendLoggedInDescription : configurationSendAsGuestDescription)
			: null;

		if ((dirtyFlags & 0x19L) != 0)
			{
			// Disabled while data is available, so the user cannot edit author details that come
			// from the view model.
			this.emailEditText.setEnabled(userViewModelDataNotAvailable);
			this.firstnameEditText.setEnabled(userViewModelDataNotAvailable);
			this.lastnameEditText.setEnabled(userViewModelDataNotAvailable);
			}
		if ((dirtyFlags & 0x11L) != 0)
			{
			// Writing these texts may fire the watchers, which store the same value back into the
			// view model.
			TextViewBindingAdapter.setText(this.emailEditText, userViewModelGetEmail);
			TextViewBindingAdapter.setText(this.firstnameEditText, userViewModelGetFirstName);
			TextViewBindingAdapter.setText(this.lastnameEditText, userViewModelGetLastName);
			}
		// Runs only on a full invalidate; setting a new view model does not attach the verifiers
		// or watchers again.
		if ((dirtyFlags & 0x10L) != 0)
			{
			TextInputVerifier.setVerifier(this.emailEditText, (TextInputVerifier.createEmailVerifier()));
			TextViewBindingAdapter.setTextWatcher(this.emailEditText, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, emailEditTextandroidTextAttrChanged);
			TextInputVerifier.setVerifier(this.firstnameEditText, (TextInputVerifier.createFirstNameNotEmptyVerifier()));
			TextViewBindingAdapter.setTextWatcher(this.firstnameEditText, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, firstnameEditTextandroidTextAttrChanged);
			TextInputVerifier.setVerifier(this.lastnameEditText, (TextInputVerifier.createLastNameNotEmptyVerifier()));
			TextViewBindingAdapter.setTextWatcher(this.lastnameEditText, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, lastnameEditTextandroidTextAttrChanged);
			}
		if (userDataDescriptionFlags != 0)
			{
			// The handler is passed together with the chosen text; a null handler or text is
			// forwarded unchanged.
			ClickableUrlSpanBuilder.setOnClickUrlListener(
				this.userDataDescription,
				userDataDescriptionText,
				handler
			);
			}
		if (userDataTitleFlags != 0)
			{
			// Null is set when the configuration is missing or returns no title.
			TextViewBindingAdapter.setText(this.userDataTitle, userDataTitleText);
			}
		}

}
