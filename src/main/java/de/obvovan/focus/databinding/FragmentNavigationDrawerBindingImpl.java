/*
 * Concrete drawer binding that finds the three views in one pass, links itself to the root view
 * and schedules a first bind. Since no variables or observable fields are bound, setVariable
 * rejects every id and each bind only clears the dirty flag.
 */
package de.obvovan.focus.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.internal.ScrimInsetsFrameLayout;

import de.obvovan.focus.R;
import de.obvovan.focus.layout.recycler_view.VerticalRecyclerView;

public class FragmentNavigationDrawerBindingImpl extends FragmentNavigationDrawerBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 1 and 2 hold the header container and the list; slot 0 is the root, cast to the
        // scrim-inset frame in the private constructor.
        sViewsWithIds.put(R.id.fragment_login_registration_header, 1);
        sViewsWithIds.put(R.id.nav_drawer_recycler_view, 2);
    }
    private long mDirtyFlags = -1L;

    public FragmentNavigationDrawerBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 3 must cover the highest slot used by the casts below; a smaller count leaves no
        // room for slot 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }
    private FragmentNavigationDrawerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (FragmentContainerView) bindings[1]
            , (VerticalRecyclerView) bindings[2]
            , (ScrimInsetsFrameLayout) bindings[0]
            );
        // Clears the plain tag the layout gave the root once mapBindings has used it; setRootTag
        // then links this binding to the root view.
        this.navigationDrawerView.setTag(null);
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
