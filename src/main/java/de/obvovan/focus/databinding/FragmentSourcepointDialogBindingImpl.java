/*
 * Concrete binding for the dialog layout: it locates the frame and the progress bar, links itself
 * to the root and schedules one bind. With no variables or observable fields, setVariable rejects
 * every id, onFieldChange reports no change, and a bind only resets the dirty flag.
 */
package de.obvovan.focus.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import de.obvovan.focus.R;

public class FragmentSourcepointDialogBindingImpl extends FragmentSourcepointDialogBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The progress bar takes slot 1; slot 0 is the root frame, which becomes container.
        sViewsWithIds.put(R.id.progress_bar, 1);
    }
    private long mDirtyFlags = -1L;

    public FragmentSourcepointDialogBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }
    private FragmentSourcepointDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[0]
            , (ProgressBar) bindings[1]
            );
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Sets the flag under the same lock that hasPendingBindings and executeBindings use, then
        // requests the rebind outside it, so scheduling does not hold the lock.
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
