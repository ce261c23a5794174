/*
 * Fills the terms-confirmation dialog from an AgbRemoteConfig and an
 * AgbConfirmationDialogFragment. Each setter records a bit in mDirtyFlags and asks for a rebind.
 * executeBindings then takes and clears the bits and updates only the views that depend on them.
 * The config drives the switch caption, both button texts and the disagree info; the fragment and
 * confirmationText drive the clickable agreement text. Bit 0x8, set by invalidateAll, redoes every
 * view and also attaches the click listeners. These route through _internalCallbackOnClick to the
 * fragment.
 */
package de.obvovan.focus.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class FragmentAgbConfirmationDialogBindingImpl extends FragmentAgbConfirmationDialogBinding implements de.obvovan.focus.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the guideline is looked up by id, at slot 6. It takes no binding, so its tag is not
        // reset below.
        sViewsWithIds.put(de.obvovan.focus.R.id.guideline_end, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;

    public FragmentAgbConfirmationDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots, matching indices 0 to 6 read by the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentAgbConfirmationDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Switch) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (androidx.constraintlayout.widget.Guideline) bindings[6]
            );
        this.agbSwitch.setTag(null);
        this.agreement.setTag(null);
        this.confirmationButton.setTag(null);
        this.disagreeButton.setTag(null);
        this.disagreeInfo.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback4 = new de.obvovan.focus.generated.callback.OnClickListener(this, 1);
        mCallback5 = new de.obvovan.focus.generated.callback.OnClickListener(this, 2);
        // Marks everything dirty so the first executeBindings fills all views and attaches the
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs the flags. 0x8 alone satisfies both the 0x9 and 0xe
                // masks in executeBindings, so it covers every variable.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, that is, from a setter or invalidateAll until
            // executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for any id other than configuration and fragment. The cast throws if the
        // object has the wrong type.
        if (de.obvovan.focus.BR.configuration == variableId) {
            setConfiguration((de.obvovan.focus.user.agb.AgbRemoteConfig) variable);
        }
        else if (de.obvovan.focus.BR.fragment == variableId) {
            setFragment((de.obvovan.focus.user.agb.AgbConfirmationDialogFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setConfiguration(@Nullable de.obvovan.focus.user.agb.AgbRemoteConfig Configuration) {
        this.mConfiguration = Configuration;
        synchronized(this) {
            // Bit 0x1 reaches only the 0x9 blocks. For example, a new config rebinds the four
            // texts but leaves the agreement text and the listeners alone.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(de.obvovan.focus.BR.configuration);
        super.requestRebind();
    }
    public void setFragment(@Nullable de.obvovan.focus.user.agb.AgbConfirmationDialogFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            // Bit 0x2 falls in mask 0xe, so a new fragment rebuilds the agreement text with a
            // fresh URL listener.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(de.obvovan.focus.BR.fragment);
        super.requestRebind();
    }
    // confirmationText has no BR id: it is not a variable of any other layout, so only its setter
    // marks it dirty.
    public void setConfirmationText(@Nullable java.lang.String ConfirmationText) {
        this.mConfirmationText = ConfirmationText;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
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
            // The flags are read and zeroed under the lock, so a setter running meanwhile sets its
            // bit for the next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        de.obvovan.focus.user.agb.AgbRemoteConfig configuration = mConfiguration;
        de.obvovan.focus.user.agb.AgbConfirmationDialogFragment fragment = mFragment;
        java.lang.String confirmationText = mConfirmationText;
        java.lang.String configurationAgbSwitchCaption = null;
        java.lang.String configurationAgbConfirmationButtonText = null;
        java.lang.String configurationAgbConfirmationDisagreeButtonText = null;
        java.lang.String configurationAgbConfirmationDisagreeInfoText = null;
        de.obvovan.focus.util.ClickableUrlSpanBuilder.OnClickUrlListener fragmentCreateOnClickUrlListener = null;

        if ((dirtyFlags & 0x9L) != 0) {
                // A null config leaves the four texts null, so the views below are cleared rather
                // than left as they were.
                if (configuration != null) {
                    // read configuration.agbSwitchCaption and the three texts
                    configurationAgbSwitchCaption = configuration.getAgbSwitchCaption();
                    configurationAgbConfirmationButtonText = configuration.getAgbConfirmationButtonText();
                    configurationAgbConfirmationDisagreeButtonText = configuration.getAgbConfirmationDisagreeButtonText();
                    configurationAgbConfirmationDisagreeInfoText = configuration.getAgbConfirmationDisagreeInfoText();
                }
        }
        // The listener is requested from the fragment again on every pass with 0x2, 0x4 or 0x8. It
        // stays null when the fragment is null.
        if ((dirtyFlags & 0xeL) != 0) {
                if (fragment != null) {
                    // read fragment.createOnClickUrlListener()
                    fragmentCreateOnClickUrlListener = fragment.createOnClickUrlListener();
                }
        }
        if ((dirtyFlags & 0x9L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.agbSwitch, configurationAgbSwitchCaption);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.confirmationButton, configurationAgbConfirmationButtonText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.disagreeButton, configurationAgbConfirmationDisagreeButtonText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.disagreeInfo, configurationAgbConfirmationDisagreeInfoText);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // Sets the agreement text with its links; confirmationText and the listener are passed
            // even when they are null.
            de.obvovan.focus.util.ClickableUrlSpanBuilder.setOnClickUrlListener(this.agreement, confirmationText, fragmentCreateOnClickUrlListener);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // The confirmation waits for the switch.
            this.confirmationButton.setEnabled(false);
            // mCallback4 carries id 1 and mCallback5 carries id 2, so confirming reaches
            // callbackOnAgbConfirm and disagreeing reaches callbackOnAgbConfirmCancel.
            this.confirmationButton.setOnClickListener(mCallback4);
            this.disagreeButton.setOnClickListener(mCallback5);
        }
    }
    // Listener Stub Implementations
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Reads the field once so the whole click uses one fragment. With no fragment set, clicks
        // do nothing.
        de.obvovan.focus.user.agb.AgbConfirmationDialogFragment fragment = mFragment;
        if ((fragment) != (null)) {
            switch(sourceId) {
                case 1: {
                    fragment.callbackOnAgbConfirm();
                    break;
                }
                case 2: {
                    fragment.callbackOnAgbConfirmCancel();
                    break;
                }
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): configuration
        flag 1 (0x2L): fragment
        flag 2 (0x4L): confirmationText
        flag 3 (0x8L): null
    flag mapping end*/
    //end
}
