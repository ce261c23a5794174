/*
 * Keeps the login form in step with two bound variables: the email, which is written into the
 * email field, and the fragment, which receives clicks. Each setter marks its own dirty bit under
 * the lock and then requests a rebind. executeBindings takes and clears all bits in one step and
 * writes only the views those bits cover. Verifiers and click listeners are installed on a full
 * rebind alone. The fragment is looked up at click time, so swapping the fragment needs no rebind.
 */
package de.obvovan.focus.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class FragmentLoginUserBindingImpl extends FragmentLoginUserBinding implements de.obvovan.focus.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 5 and 6 of the bindings array are filled by view id. Slots 0 to 4 come from the
        // layout's binding tags.
        sViewsWithIds.put(de.obvovan.focus.R.id.email_input_layout, 5);
        sViewsWithIds.put(de.obvovan.focus.R.id.password_input_layout, 6);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.Button mboundView4;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public FragmentLoginUserBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 7 slots, so it covers the highest index used below, which is 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentLoginUserBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passing 0 observable fields means neither variable is watched for changes inside it.
        // Only the setters and invalidateAll trigger rebinds.
        super(bindingComponent, root, 0
            , (com.google.android.material.textfield.TextInputEditText) bindings[1]
            , (de.obvovan.focus.view.FocusSavingTextInputLayout) bindings[5]
            , (com.google.android.material.textfield.TextInputEditText) bindings[2]
            , (de.obvovan.focus.view.FocusSavingTextInputLayout) bindings[6]
            );
        // Each bound view's tag is cleared once the view is picked from the array. setRootTag then
        // lets the root view lead back to this binding.
        this.emailEditText.setTag(null);
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.Button) bindings[4];
        this.mboundView4.setTag(null);
        this.passwordEditText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new de.obvovan.focus.generated.callback.OnClickListener(this, 1);
        mCallback2 = new de.obvovan.focus.generated.callback.OnClickListener(this, 2);
        // Construction ends with a full rebind request, so the first pass installs the verifiers
        // and the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This replaces the bits rather than adding to them, so pending email or fragment
                // bits are dropped. 0x4 alone still reaches both branches of executeBindings,
                // because the email mask 0x5 contains it.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the fragment bit 0x2, which executeBindings
            // never acts on.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // An id that names neither variable returns false and leaves both variables untouched.
        boolean variableSet = true;
        if (de.obvovan.focus.BR.email == variableId) {
            setEmail((java.lang.String) variable);
        }
        else if (de.obvovan.focus.BR.fragment == variableId) {
            setFragment((de.obvovan.focus.user.register_login.login.LoginUserFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setEmail(@Nullable java.lang.String Email) {
        this.mEmail = Email;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(de.obvovan.focus.BR.email);
        super.requestRebind();
    }
    public void setFragment(@Nullable de.obvovan.focus.user.register_login.login.LoginUserFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(de.obvovan.focus.BR.fragment);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never needs a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are read and cleared in one locked step. A setter that runs during the writes
        // below sets its bit after the clear, and that bit gets its own later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String email = mEmail;

        // Example: setEmail gives 0x1. 0x1 & 0x5 is 1, so the text is written, and 0x1 & 0x4 is 0,
        // so the verifiers stay. setFragment gives 0x2, which matches neither mask.
        if ((dirtyFlags & 0x5L) != 0) {
            // email, or a full rebind
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.emailEditText, email);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // verifiers and listeners on a full rebind only
            de.obvovan.focus.util.TextInputVerifier.setVerifier(this.emailEditText, (de.obvovan.focus.util.TextInputVerifier.createEmailVerifier()));
            de.obvovan.focus.util.TextInputVerifier.setVerifier(this.passwordEditText, (de.obvovan.focus.util.TextInputVerifier.createPasswordVerifier()));
            this.mboundView3.setOnClickListener(mCallback1);
            this.mboundView4.setOnClickListener(mCallback2);
        }
    }
    // Listener Stub Implementations
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // The fragment is read into a local once per click, and while none is set the click is
        // dropped. A sourceId other than 1 or 2 matches no case.
        de.obvovan.focus.user.register_login.login.LoginUserFragment fragment = mFragment;
        if ((fragment) != (null)) {
            switch(sourceId) {
                case 1: {
                    fragment.onClickResetPassword();
                    break;
                }
                case 2: {
                    fragment.onClickLogin();
                    break;
                }
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): email
        flag 1 (0x2L): fragment
        flag 2 (0x3L): null
    flag mapping end*/
    //end
}
