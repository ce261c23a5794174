/*
 * Fills the onboarding headline and text from the bound configuration. setConfiguration stores the
 * value, marks bit 0x1 and requests a rebind, while invalidateAll marks bit 0x2 instead.
 * executeBindings clears the bits under the lock, and if either was set it reads both strings and
 * writes them. Nothing is observed, so a change inside the same configuration object appears only
 * after setConfiguration or invalidateAll is called again.
 */
package de.obvovan.focus.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ViewUgcOnboardingTextBindingImpl extends ViewUgcOnboardingTextBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ViewUgcOnboardingTextBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The bindings array has three slots, all found by tag because no ids are mapped: the root
        // LinearLayout at 0 and the two text views at 1 and 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ViewUgcOnboardingTextBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // The root is kept only so its tag can be cleared. Nothing is bound to it.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.ugcOnboardingHeadline.setTag(null);
        this.ugcOnboardingText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Example: after construction the flags are 0x2, and 0x2 & 0x3 is nonzero, so the
                // first pass writes both texts. They are null if no configuration was set yet.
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
        // Only the id that setConfiguration notifies with is accepted. Any other id returns false.
        if (7 == variableId) {
            setConfiguration((de.obvovan.focus.regio.ugc.UgcConfiguration) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setConfiguration(@Nullable de.obvovan.focus.regio.ugc.UgcConfiguration Configuration) {
        this.mConfiguration = Configuration;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is never a field change to act on.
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
        de.obvovan.focus.regio.ugc.UgcConfiguration configuration = mConfiguration;
        java.lang.String configurationOnboardingHeadline = null;
        java.lang.String configurationOnboardingText = null;

        // Both strings start as null. A pass with no configuration therefore clears whatever text
        // the views showed.
        if ((dirtyFlags & 0x3L) != 0) {
                if (configuration != null) {
                    // read configuration.onboardingHeadline
                    configurationOnboardingHeadline = configuration.getOnboardingHeadline();
                    // read configuration.onboardingText
                    configurationOnboardingText = configuration.getOnboardingText();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ugcOnboardingHeadline, configurationOnboardingHeadline);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ugcOnboardingText, configurationOnboardingText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): configuration
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
