/*
 * Binds a registration form with email, first name, last name, password and three gender radio
 * buttons to a RegisterUserViewModel in both directions. Property changes reported by the view
 * model reach onFieldChange, which sets bits in mDirtyFlags and requests a rebind. executeBindings
 * then snapshots those bits and re-reads and re-applies only the values whose bits are set. Text
 * edits flow back through the four InverseBindingListener fields, and radio clicks flow back
 * through OnClickListener objects that call _internalCallbackOnClick with ids 1 to 3. All three
 * paths read the shared mUserViewModel into a local and skip their model writes while it is null.
 */
package de.obvovan.focus.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import de.obvovan.focus.R;
import de.obvovan.focus.generated.callback.OnClickListener;
import de.obvovan.focus.util.StringUtils;

/**
 * Implements OnClickListener.Listener so that the three radio-button listeners built in the
 * constructor can call back into this object with their numeric id.
 */
public class FragmentRegisterEmailUserBindingImpl extends FragmentRegisterEmailUserBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the layout ids of views that have an id but no binding expression to their slots 8 to
     * 12 in the bindings array; those slots follow the tagged views at 0 to 7, which is why the
     * public constructor asks mapBindings for 13 slots.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Copies the text typed into the email field into the view model; when no view model is set
     * the edit is dropped instead of causing a NullPointerException. It is attached to mboundView1
     * only during a full rebind (bit 0x80) in executeBindings.
     */
    private InverseBindingListener mboundView1androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mUserViewModel.email
            //         is mUserViewModel.setEmail((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView1);
            // localize variables for thread safety
            // mUserViewModel
            de.obvovan.focus.user.register_login.register.RegisterUserViewModel userViewModel = mUserViewModel;
            // mUserViewModel != null
            boolean userViewModelJavaLangObjectNull = false;
            // mUserViewModel.setEmail((java.lang.String) callbackArg_0)
            userViewModelJavaLangObjectNull = (userViewModel) != (null);
            if (userViewModelJavaLangObjectNull) {
                userViewModel.setEmail(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Same as the email listener, but copies the first-name field into setFirstname.
     */
    private InverseBindingListener mboundView2androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mUserViewModel.firstname
            //         is mUserViewModel.setFirstname((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView2);
            // localize variables for thread safety
            // mUserViewModel
            de.obvovan.focus.user.register_login.register.RegisterUserViewModel userViewModel = mUserViewModel;
            // mUserViewModel != null
            boolean userViewModelJavaLangObjectNull = false;
            // mUserViewModel.setFirstname((java.lang.String) callbackArg_0)
            userViewModelJavaLangObjectNull = (userViewModel) != (null);
            if (userViewModelJavaLangObjectNull) {
                userViewModel.setFirstname(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Same as the email listener, but copies the last-name field into setLastname.
     */
    private InverseBindingListener mboundView3androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mUserViewModel.lastname
            //         is mUserViewModel.setLastname((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView3);
            // localize variables for thread safety
            // mUserViewModel
            de.obvovan.focus.user.register_login.register.RegisterUserViewModel userViewModel = mUserViewModel;
            // mUserViewModel != null
            boolean userViewModelJavaLangObjectNull = false;
            // mUserViewModel.setLastname((java.lang.String) callbackArg_0)
            userViewModelJavaLangObjectNull = (userViewModel) != (null);
            if (userViewModelJavaLangObjectNull) {
                userViewModel.setLastname(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Same as the email listener, but copies passwordEditText into setPassword.
     */
    private InverseBindingListener passwordEditTextandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mUserViewModel.password
            //         is mUserViewModel.setPassword((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(passwordEditText);
            // localize variables for thread safety
            // mUserViewModel
            de.obvovan.focus.user.register_login.register.RegisterUserViewModel userViewModel = mUserViewModel;
            // mUserViewModel != null
            boolean userViewModelJavaLangObjectNull = false;
            // mUserViewModel.setPassword((java.lang.String) callbackArg_0)
            userViewModelJavaLangObjectNull = (userViewModel) != (null);
            if (userViewModelJavaLangObjectNull) {
                userViewModel.setPassword(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;
    @NonNull
    private final com.google.android.material.textfield.TextInputEditText mboundView1;
    @NonNull
    private final com.google.android.material.textfield.TextInputEditText mboundView2;
    @NonNull
    private final com.google.android.material.textfield.TextInputEditText mboundView3;
    /**
     * The number each listener gets in the constructor is the sourceId that
     * _internalCallbackOnClick switches on, so mCallback11 (1) writes "n", mCallback12 (2) writes
     * "f" and mCallback13 (3) writes "m".
     */
    private final View.OnClickListener mCallback13;
    private final View.OnClickListener mCallback11;
    private final View.OnClickListener mCallback12;
    /**
     * Bits of bindings waiting to be re-applied: 0x1 view model replaced, 0x4 email, 0x8 first
     * name, 0x10 last name, 0x20 password, 0x40 gender, 0x80 full rebind including listener setup.
     * The -1L start value is overwritten with 0x80 by invalidateAll in the constructor, and every
     * access holds this object's lock.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.register_user_email_input_layout, 8);
        sViewsWithIds.put(R.id.register_user_firstname_input_layout, 9);
        sViewsWithIds.put(R.id.register_user_lastname_input_layout, 10);
        sViewsWithIds.put(R.id.email_register_hint_text_view, 11);
        sViewsWithIds.put(R.id.register_user_gender_radio_group, 12);
    }

    /**
     * mapBindings walks the root and fills a 13-slot array, from which the private constructor
     * takes each view by index.
     */
    public FragmentRegisterEmailUserBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    /**
     * The indexes must match the layout: slots 0 to 7 are the tagged views used here and by the
     * superclass, and slots 8 to 12 come from sViewsWithIds. The 1 passed to super is the number
     * of observed local fields, which matches the single id 0 used in setUserViewModel and
     * onFieldChange.
     */
    private FragmentRegisterEmailUserBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (com.google.android.material.textfield.TextInputEditText) bindings[4]
                , (de.obvovan.focus.view.FocusSavingTextInputLayout) bindings[11]
                , (de.obvovan.focus.view.FocusSavingTextInputLayout) bindings[8]
                , (android.widget.RadioButton) bindings[6]
                , (de.obvovan.focus.view.FocusSavingTextInputLayout) bindings[9]
                , (android.widget.RadioGroup) bindings[12]
                , (de.obvovan.focus.view.FocusSavingTextInputLayout) bindings[10]
                , (android.widget.RadioButton) bindings[7]
                , (android.widget.RadioButton) bindings[5]
                );
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        // Clears the layout tags by which mapBindings located these views; the root instead
        // receives the binding's own tag through setRootTag.
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.google.android.material.textfield.TextInputEditText) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.google.android.material.textfield.TextInputEditText) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (com.google.android.material.textfield.TextInputEditText) bindings[3];
        this.mboundView3.setTag(null);
        this.passwordEditText.setTag(null);
        this.registerUserFemaleRadioButton.setTag(null);
        this.registerUserMaleRadioButton.setTag(null);
        this.registerUserNeutralRadioButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback13 = new OnClickListener(this, 3);
        mCallback11 = new OnClickListener(this, 1);
        mCallback12 = new OnClickListener(this, 2);
        // Runs last, so that the first rebind finds every view field and click listener already
        // assigned.
        invalidateAll();
    }

    /**
     * Replaces the flags with 0x80 instead of OR-ing it in. Every mask in executeBindings includes
     * 0x80, so the next pass re-applies every value and re-attaches the verifiers, text watchers
     * and click listeners.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    /**
     * Returns true while any dirty bit is still waiting for executeBindings to clear it.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Dispatches a layout variable by its BR id and returns false for any other id. A value of the
     * wrong type makes the cast throw ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (de.obvovan.focus.BR.fragment == variableId) {
            setFragment((de.obvovan.focus.user.register_login.register.RegisterEmailUserFragment) variable);
        }
        else if (de.obvovan.focus.BR.userViewModel == variableId) {
            setUserViewModel((de.obvovan.focus.user.register_login.register.RegisterUserViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFragment(@Nullable de.obvovan.focus.user.register_login.register.RegisterEmailUserFragment Fragment) {
    }
    /**
     * Registers the new view model as observed local field 0 before storing it, so that its later
     * property changes arrive in onFieldChange. Bit 0x1 is part of every property mask in
     * executeBindings, so the next pass re-reads all properties. If null is passed, the next pass
     * applies the null and false defaults to every view.
     */
    @Override
    public void setUserViewModel(@Nullable de.obvovan.focus.user.register_login.register.RegisterUserViewModel UserViewModel) {
        updateRegistration(0, UserViewModel);
        this.mUserViewModel = UserViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }

    /**
     * Only local field 0, the view model, is observed; any other id reports no change, so no
     * rebind is requested.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeUserViewModel((de.obvovan.focus.user.register_login.register.RegisterUserViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Turns a view-model property id into its dirty bit and returns true, which makes the base
     * class request a rebind. fieldId 0 means the whole object changed and sets 0x1, which every
     * property mask includes. Unknown ids return false and leave the flags untouched.
     */
    private boolean onChangeUserViewModel(de.obvovan.focus.user.register_login.register.RegisterUserViewModel UserViewModel, int fieldId) {
        // whole view model
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // email
        else if (fieldId == 12) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // firstname
        else if (fieldId == 16) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // lastname
        else if (fieldId == 24) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // password
        else if (fieldId == 35) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        // gender
        else if (fieldId == 19) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Takes the flags and clears them inside one lock, so that a change arriving while the views
     * are being updated sets fresh bits for the next pass instead of being lost. For example, a
     * first-name change leaves dirtyFlags at 0x8; of the property masks only 0x89 matches it, so
     * only mboundView2's text is rewritten.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local, so that every read in this pass uses the same view model even if
        // setUserViewModel runs at the same time.
        de.obvovan.focus.user.register_login.register.RegisterUserViewModel userViewModel = mUserViewModel;
        // These defaults of null and false are what reach the views for each flagged property when
        // the view model is null.
        boolean userViewModelJavaLangObjectNull = false;
        java.lang.String userViewModelEmail = null;
        java.lang.String userViewModelFirstname = null;
        boolean userViewModelEmailIsNullOrEmpty = false;
        java.lang.String userViewModelPassword = null;
        java.lang.String userViewModelLastname = null;
        java.lang.String userViewModelGender = null;
        boolean userViewModelGenderEqualsN = false;
        boolean userViewModelGenderEqualsF = false;
        boolean userViewModelGenderEqualsM = false;

        // 0xfd covers every bit except 0x2, which nothing in this class sets, so any pending
        // view-model bit leads into the reads below.
        if ((dirtyFlags & 0xfdL) != 0) {


                // Gender is re-read on 0x1, 0x40 or 0x80. Because of the null-guarded equals
                // calls, all three flags stay false when gender is null or any value other than
                // "n", "f" or "m"; with "f", only userViewModelGenderEqualsF becomes true.
                if ((dirtyFlags & 0xc1L) != 0) {
                        // read userViewModel != null
                        userViewModelJavaLangObjectNull = (userViewModel) != (null);
                    if (userViewModelJavaLangObjectNull) {
                        // read userViewModel.gender
                        userViewModelGender = userViewModel.getGender();
                    }


                        // read userViewModel.gender.equals("n")
                        userViewModelGenderEqualsN = userViewModelGender != null && userViewModelGender.equals("n");
                        // read userViewModel.gender.equals("f")
                        userViewModelGenderEqualsF = userViewModelGender != null && userViewModelGender.equals("f");
                        // read userViewModel.gender.equals("m")
                        userViewModelGenderEqualsM = userViewModelGender != null && userViewModelGender.equals("m");
                }
                if ((dirtyFlags & 0xa1L) != 0) {

                        // read userViewModel != null
                        userViewModelJavaLangObjectNull = (userViewModel) != (null);
                    if (userViewModelJavaLangObjectNull) {
                        // read userViewModel.password
                        userViewModelPassword = userViewModel.getPassword();
                    }
                }
                // The email string read here, which is null when there is no view model, also
                // feeds StringUtils.isNullOrEmpty, whose result later sets whether the field is
                // enabled.
                if ((dirtyFlags & 0x85L) != 0) {

                        // read userViewModel != null
                        userViewModelJavaLangObjectNull = (userViewModel) != (null);
                    if (userViewModelJavaLangObjectNull) {
                        // read userViewModel.email
                        userViewModelEmail = userViewModel.getEmail();
                    }


                        // read StringUtils.isNullOrEmpty(userViewModel.email)
                        userViewModelEmailIsNullOrEmpty = StringUtils.isNullOrEmpty(userViewModelEmail);
                }
                if ((dirtyFlags & 0x89L) != 0) {

                        // read userViewModel != null
                        userViewModelJavaLangObjectNull = (userViewModel) != (null);
                    if (userViewModelJavaLangObjectNull) {
                        // read userViewModel.firstname
                        userViewModelFirstname = userViewModel.getFirstname();
                    }
                }
                if ((dirtyFlags & 0x91L) != 0) {

                        // read userViewModel != null
                        userViewModelJavaLangObjectNull = (userViewModel) != (null);
                    if (userViewModelJavaLangObjectNull) {
                        // read userViewModel.lastname
                        userViewModelLastname = userViewModel.getLastname();
                    }
                }
        }
        // The email field is editable exactly when StringUtils.isNullOrEmpty returned true for the
        // current email.
        if ((dirtyFlags & 0x85L) != 0) {

            this.mboundView1.setEnabled(userViewModelEmailIsNullOrEmpty);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, userViewModelEmail);
        }
        // Runs only on a full rebind, so verifiers, watchers and click listeners are attached once
        // after construction and not on every property change. A later invalidateAll calls the
        // create methods again and attaches new verifier objects.
        if ((dirtyFlags & 0x80L) != 0) {

            de.obvovan.focus.util.TextInputVerifier.setVerifier(this.mboundView1, de.obvovan.focus.util.TextInputVerifier.createEmailVerifier());
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView1, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView1androidTextAttrChanged);
            de.obvovan.focus.util.TextInputVerifier.setVerifier(this.mboundView2, de.obvovan.focus.util.TextInputVerifier.createFirstNameNotEmptyVerifier());
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView2, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView2androidTextAttrChanged);
            de.obvovan.focus.util.TextInputVerifier.setVerifier(this.mboundView3, de.obvovan.focus.util.TextInputVerifier.createLastNameNotEmptyVerifier());
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView3, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView3androidTextAttrChanged);
            de.obvovan.focus.util.TextInputVerifier.setVerifier(this.passwordEditText, de.obvovan.focus.util.TextInputVerifier.createPasswordVerifier());
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.passwordEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, passwordEditTextandroidTextAttrChanged);
            // Female gets listener id 2, male id 3 and neutral id 1, matching the gender codes
            // written in _internalCallbackOnClick.
            this.registerUserFemaleRadioButton.setOnClickListener(mCallback12);
            this.registerUserMaleRadioButton.setOnClickListener(mCallback13);
            this.registerUserNeutralRadioButton.setOnClickListener(mCallback11);
        }
        if ((dirtyFlags & 0x89L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, userViewModelFirstname);
        }
        if ((dirtyFlags & 0x91L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, userViewModelLastname);
        }
        if ((dirtyFlags & 0xa1L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.passwordEditText, userViewModelPassword);
        }
        // Exactly one button is checked when gender is "n", "f" or "m"; for any other value, null
        // included, all three are unchecked.
        if ((dirtyFlags & 0xc1L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.registerUserFemaleRadioButton, userViewModelGenderEqualsF);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.registerUserMaleRadioButton, userViewModelGenderEqualsM);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.registerUserNeutralRadioButton, userViewModelGenderEqualsN);
        }
    }
    /**
     * Writes the gender code that matches the clicked button's id into the view model; with no
     * view model the click changes nothing in the model. If the model then reports its gender
     * property, onFieldChange sets 0x40 and the next pass re-applies the checked states.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // mUserViewModel != null
                boolean userViewModelJavaLangObjectNull = false;
                // mUserViewModel
                de.obvovan.focus.user.register_login.register.RegisterUserViewModel userViewModel = mUserViewModel;

                userViewModelJavaLangObjectNull = (userViewModel) != (null);
                if (userViewModelJavaLangObjectNull) {




                    userViewModel.setGender("n");
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // mUserViewModel != null
                boolean userViewModelJavaLangObjectNull = false;
                // mUserViewModel
                de.obvovan.focus.user.register_login.register.RegisterUserViewModel userViewModel = mUserViewModel;

                userViewModelJavaLangObjectNull = (userViewModel) != (null);
                if (userViewModelJavaLangObjectNull) {




                    userViewModel.setGender("f");
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // mUserViewModel != null
                boolean userViewModelJavaLangObjectNull = false;
                // mUserViewModel
                de.obvovan.focus.user.register_login.register.RegisterUserViewModel userViewModel = mUserViewModel;

                userViewModelJavaLangObjectNull = (userViewModel) != (null);
                if (userViewModelJavaLangObjectNull) {




                    userViewModel.setGender("m");
                }
                break;
            }
        }
    }
}
