/*
 * Binds the email form. Once, it attaches an email verifier to the input field and a click
 * listener to the continue button that calls onClickContinue on the fragment. setFragment only
 * stores the fragment and marks bit 0x1, which no block in executeBindings reads; the fragment is
 * looked up at click time instead. Bit 0x2, set by invalidateAll, makes executeBindings attach the
 * verifier and the listener.
 */
package de.obvovan.focus.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class FragmentDetermineUserEmailBindingImpl extends FragmentDetermineUserEmailBinding implements de.obvovan.focus.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the input layout is looked up by id, at slot 3. It is passed to the base class but
        // never tagged or bound here.
        sViewsWithIds.put(de.obvovan.focus.R.id.check_user_email_input_layout, 3);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;
    @NonNull
    private final android.widget.Button mboundView2;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback3;

    public FragmentDetermineUserEmailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots, for indices 0 to 3 read below: the root scroll view, the edit text, the
        // button and the input layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentDetermineUserEmailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.textfield.TextInputEditText) bindings[1]
            , (de.obvovan.focus.view.FocusSavingTextInputLayout) bindings[3]
            );
        this.checkUserEmailEditText.setTag(null);
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.Button) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new de.obvovan.focus.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only 0x2, dropping any pending 0x1. Nothing is lost, since 0x1 triggers no
                // work.
                mDirtyFlags = 0x2L;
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the fragment variable is accepted; any other id returns false.
        if (de.obvovan.focus.BR.fragment == variableId) {
            setFragment((de.obvovan.focus.user.register_login.determine_email.DetermineUserEmailFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setFragment(@Nullable de.obvovan.focus.user.register_login.determine_email.DetermineUserEmailFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(de.obvovan.focus.BR.fragment);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs only on 0x2, so a later setFragment does not recreate the verifier or reattach the
        // listener. The listener reads mFragment on each click, so it sees the new fragment
        // anyway.
        if ((dirtyFlags & 0x2L) != 0) {
            de.obvovan.focus.util.TextInputVerifier.setVerifier(this.checkUserEmailEditText, (de.obvovan.focus.util.TextInputVerifier.createEmailVerifier()));
            this.mboundView2.setOnClickListener(mCallback3);
        }
    }
    // Listener Stub Implementations
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Copied once so a concurrent setFragment cannot change the fragment mid-call. A click
        // before setFragment is ignored.
        de.obvovan.focus.user.register_login.determine_email.DetermineUserEmailFragment fragment = mFragment;
        if ((fragment) != (null)) {
            fragment.onClickContinue();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): fragment
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
