/*
 * Concrete binding for the lazy-load layout: the constructor locates the views, links itself to
 * the root and schedules a first bind, while the dirty-flag methods track whether that bind is
 * still pending. No variables or observable fields are bound, so a bind only clears the flag.
 */
package de.obvovan.focus.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import de.obvovan.focus.R;
import de.obvovan.focus.layout.recycler_view.VerticalRecyclerView;
import de.obvovan.focus.refresh.StyledSwipeRefreshLayout;

public class FragmentLazyLoadBindingImpl extends FragmentLazyLoadBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Puts the list in slot 1 of the bindings array; slot 0 holds the root, which the private
        // constructor casts to the refresh layout.
        sViewsWithIds.put(R.id.recycler_view, 1);
    }
    /**
     * Starts non-zero so a new binding counts as pending; invalidateAll sets it to 1 and
     * executeBindings resets it to 0.
     */
    private long mDirtyFlags = -1L;

    public FragmentLazyLoadBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks mapBindings for two slots, one per view, with no include information.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }
    private FragmentLazyLoadBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (VerticalRecyclerView) bindings[1]
            , (StyledSwipeRefreshLayout) bindings[0]
            );
        this.swipeRefreshLayout.setTag(null);
        setRootTag(root);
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
                return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
