/*
 * Generated binding for the regional map layout, with no variables and no observed fields. The
 * toolbar is mapped by id into slot 2 of a 3-slot array. The constructor's invalidateAll schedules
 * one binding pass, which gives the location button a top offset equal to the regular padding
 * dimension.
 */
package de.obvovan.focus.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ActivityRegioMapBindingImpl extends ActivityRegioMapBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(de.obvovan.focus.R.id.toolbar, 2);
    }

    public ActivityRegioMapBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityRegioMapBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (de.obvovan.focus.view.TopOffsetFab) bindings[1]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            );
        // The tags are cleared so the two bound views behave normally after mapping.
        this.coordinatorLayout.setTag(null);
        this.regioFindCurrentLocationFab.setTag(null);
        setRootTag(root);
        // Sets the only flag, so the first executeBindings applies the offset.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        boolean variableSet = true;
        // No variables exist, so nothing is stored whatever id or value is passed.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no change notifications are ever handled.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // getDimension returns a float in pixels, and it is read from the button's own
            // resources.
            this.regioFindCurrentLocationFab.setTopOffset(this.regioFindCurrentLocationFab.getResources().getDimension(de.obvovan.focus.R.dimen.padding_regular));
        }
    }

    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: invalidate all
    flag mapping end*/
}
