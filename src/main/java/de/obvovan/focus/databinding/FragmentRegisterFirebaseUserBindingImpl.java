/*
 * Binds email, first-name and last-name fields to a RegisterUserViewModel in both directions, with
 * the dirty-flag scheme of the email registration binding but without password, gender or click
 * listeners. Changes reported by the view model set bits through onFieldChange. executeBindings
 * re-reads only the flagged names, writes their text and makes each field editable only when
 * StringUtils.isNullOrEmpty holds for its current value. Typed text returns through three
 * InverseBindingListener fields, which write into the view model only when one is set.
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
import de.obvovan.focus.util.StringUtils;

public class FragmentRegisterFirebaseUserBindingImpl extends FragmentRegisterFirebaseUserBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the three input layouts to slots 4 to 6, after the tagged views at 0 to 3, which gives
     * the 7-slot array requested in the public constructor.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Copies the typed email into the view model; when none is set the edit is dropped. It is
     * attached only on a full rebind (bit 0x20).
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
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;
    @NonNull
    private final com.google.android.material.textfield.TextInputEditText mboundView1;
    @NonNull
    private final com.google.android.material.textfield.TextInputEditText mboundView2;
    @NonNull
    private final com.google.android.material.textfield.TextInputEditText mboundView3;
    /**
     * Bits of bindings waiting to be re-applied: 0x1 view model replaced, 0x4 email, 0x8 first
     * name, 0x10 last name, 0x20 full rebind. The -1L start value is replaced with 0x20 by
     * invalidateAll in the constructor.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.register_user_email_input_layout, 4);
        sViewsWithIds.put(R.id.register_user_firstname_input_layout, 5);
        sViewsWithIds.put(R.id.register_user_lastname_input_layout, 6);
    }

    public FragmentRegisterFirebaseUserBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    /**
     * Slot indexes must match the layout: 0 to 3 are the tagged root and edit fields, and 4 to 6
     * the layouts passed to the superclass. The 1 is the single observed local field, the view
     * model.
     */
    private FragmentRegisterFirebaseUserBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (de.obvovan.focus.view.FocusSavingTextInputLayout) bindings[4]
                , (de.obvovan.focus.view.FocusSavingTextInputLayout) bindings[5]
                , (de.obvovan.focus.view.FocusSavingTextInputLayout) bindings[6]
                );
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.google.android.material.textfield.TextInputEditText) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.google.android.material.textfield.TextInputEditText) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (com.google.android.material.textfield.TextInputEditText) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Runs last, so the first rebind finds every view field already assigned.
        invalidateAll();
    }

    /**
     * Sets exactly 0x20, which every mask in executeBindings includes, so the next pass rewrites
     * all three fields and re-attaches the verifiers and watchers.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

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
     * Dispatches by BR id and returns false for any id other than fragment or userViewModel; a
     * value of the wrong type makes the cast throw.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (de.obvovan.focus.BR.fragment == variableId) {
            setFragment((de.obvovan.focus.user.register_login.register.RegisterFirebaseUserFragment) variable);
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
    public void setFragment(@Nullable de.obvovan.focus.user.register_login.register.RegisterFirebaseUserFragment Fragment) {
    }
    /**
     * Registers the view model as local field 0 before storing it, so that its property changes
     * reach onFieldChange. Bit 0x1 is in every property mask, so all three fields are rewritten on
     * the next pass.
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

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeUserViewModel((de.obvovan.focus.user.register_login.register.RegisterUserViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Only the whole object (0) and the email, first-name and last-name ids map to bits here; any
     * other property id, such as the password or gender ids handled by the email registration
     * binding, returns false and causes no rebind.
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
        return false;
    }

    /**
     * Snapshots and clears the flags under the lock, then rewrites only what is flagged. For
     * example, a last-name change leaves 0x10, which of the property masks matches only 0x31, so
     * only mboundView3's enabled state and text are updated.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        de.obvovan.focus.user.register_login.register.RegisterUserViewModel userViewModel = mUserViewModel;
        boolean userViewModelJavaLangObjectNull = false;
        java.lang.String userViewModelEmail = null;
        java.lang.String userViewModelLastname = null;
        boolean userViewModelLastnameIsNullOrEmpty = false;
        boolean userViewModelEmailIsNullOrEmpty = false;
        boolean userViewModelFirstnameIsNullOrEmpty = false;
        java.lang.String userViewModelFirstname = null;

        // 0x3d is 0x20 | 0x10 | 0x8 | 0x4 | 0x1, that is, every bit this class sets.
        if ((dirtyFlags & 0x3dL) != 0) {
                // The last name is read on 0x1, 0x10 or 0x20. It stays null without a view model,
                // and its isNullOrEmpty result later decides whether the field is editable.
                if ((dirtyFlags & 0x31L) != 0) {
                        // read userViewModel != null
                        userViewModelJavaLangObjectNull = (userViewModel) != (null);
                    if (userViewModelJavaLangObjectNull) {
                        // read userViewModel.lastname
                        userViewModelLastname = userViewModel.getLastname();
                    }


                        // read StringUtils.isNullOrEmpty(userViewModel.lastname)
                        userViewModelLastnameIsNullOrEmpty = StringUtils.isNullOrEmpty(userViewModelLastname);
                }
                if ((dirtyFlags & 0x25L) != 0) {

                        // read userViewModel != null
                        userViewModelJavaLangObjectNull = (userViewModel) != (null);
                    if (userViewModelJavaLangObjectNull) {
                        // read userViewModel.email
                        userViewModelEmail = userViewModel.getEmail();
                    }


                        // read StringUtils.isNullOrEmpty(userViewModel.email)
                        userViewModelEmailIsNullOrEmpty = StringUtils.isNullOrEmpty(userViewModelEmail);
                }
                // The first name is read on 0x1, 0x8 or 0x20, with the same null handling as the
                // last name.
                if ((dirtyFlags & 0x29L) != 0) {




                        // read userViewModel != null
                        userViewModelJavaLangObjectNull = (userViewModel) != (null);
                    if (userViewModelJavaLangObjectNull) {
                        // read userViewModel.firstname
                        userViewModelFirstname = userViewModel.getFirstname();
                    }


                        // read StringUtils.isNullOrEmpty(userViewModel.firstname)
                        userViewModelFirstnameIsNullOrEmpty = StringUtils.isNullOrEmpty(userViewModelFirstname);
                }







        }
        // The email field is editable exactly when StringUtils.isNullOrEmpty returned true for the
        // current email.
        if ((dirtyFlags & 0x25L) != 0) {

            this.mboundView1.setEnabled(userViewModelEmailIsNullOrEmpty);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, userViewModelEmail);
        }
        // Runs only on a full rebind, so verifiers and inverse text watchers are attached once
        // after construction instead of on every property change.
        if ((dirtyFlags & 0x20L) != 0) {

            de.obvovan.focus.util.TextInputVerifier.setVerifier(this.mboundView1, de.obvovan.focus.util.TextInputVerifier.createEmailVerifier());
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView1, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView1androidTextAttrChanged);
            de.obvovan.focus.util.TextInputVerifier.setVerifier(this.mboundView2, de.obvovan.focus.util.TextInputVerifier.createFirstNameNotEmptyVerifier());
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView2, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView2androidTextAttrChanged);
            de.obvovan.focus.util.TextInputVerifier.setVerifier(this.mboundView3, de.obvovan.focus.util.TextInputVerifier.createLastNameNotEmptyVerifier());
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView3, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView3androidTextAttrChanged);
        }
        // The first-name field is editable exactly when StringUtils.isNullOrEmpty returned true
        // for the current first name.
        if ((dirtyFlags & 0x29L) != 0) {

            this.mboundView2.setEnabled(userViewModelFirstnameIsNullOrEmpty);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, userViewModelFirstname);
        }
        // The last-name field follows the same enabled rule, based on the current last name.
        if ((dirtyFlags & 0x31L) != 0) {

            this.mboundView3.setEnabled(userViewModelLastnameIsNullOrEmpty);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, userViewModelLastname);
        }
    }
}
