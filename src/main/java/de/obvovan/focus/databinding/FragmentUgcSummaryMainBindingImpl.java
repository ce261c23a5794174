/*
 * Binding for the main layout variant whose root is a ScrollView. It maps the root, the teaser
 * card and the fragment container from a three-slot array and binds no variables. Its dirty flag
 * has a single full-pass bit that executeBindings only clears, so once that runs
 * hasPendingBindings returns false.
 */
package de.obvovan.focus.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import de.obvovan.focus.R;

public class FragmentUgcSummaryMainBindingImpl extends FragmentUgcSummaryMainBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The container is the one view found by id; it takes index 2, after the root at 0 and the
        // card at 1.
        sViewsWithIds.put(R.id.fragment_container_ugc_send, 2);
    }
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public FragmentUgcSummaryMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: root ScrollView, teaser card, fragment container.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentUgcSummaryMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[2]
            , (com.google.android.material.card.MaterialCardView) bindings[1]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Clears the lookup tags on the root and the card before setRootTag attaches this binding
        // to the root.
        this.mboundView0.setTag(null);
        this.ugcTeaserCardview.setTag(null);
        setRootTag(root);
        // Sets the pending bit so hasPendingBindings reports true until the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag this binding has, and it stands for a full pass.
                mDirtyFlags = 0x1L;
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
        // Returns true for every id without storing anything, because the layout declares no
        // variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so no change ever needs a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // With nothing to write, the only job left is clearing the flags so that no bindings show
        // as pending.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
