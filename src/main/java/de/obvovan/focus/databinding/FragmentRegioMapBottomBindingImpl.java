/*
 * Binds the regional map bottom panel to a RegioMapBottomFragment. Only two views depend on the
 * fragment: the attribution image, whose drawable comes from getPoweredByGoogleIconResId, and the
 * save button, whose click calls onClickSaveButton. setFragment marks bit 0x1 and invalidateAll
 * marks 0x2, each requesting a rebind that executeBindings consumes. No observable is registered,
 * so only these two calls cause a rebind.
 */
package de.obvovan.focus.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public class FragmentRegioMapBottomBindingImpl extends FragmentRegioMapBottomBinding implements de.obvovan.focus.generated.callback.OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each entry maps a view's resource id to its slot in the bindings array. Slots 3 to 10
        // hold views with no bound expressions and are found by id, while slots 0 to 2 are found
        // by layout tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131428749, 3);
        sViewsWithIds.put(2131428739, 4);
        sViewsWithIds.put(2131428738, 5);
        sViewsWithIds.put(2131428736, 6);
        sViewsWithIds.put(2131428737, 7);
        sViewsWithIds.put(2131428750, 8);
        sViewsWithIds.put(2131428746, 9);
        sViewsWithIds.put(2131428745, 10);
    }
    // views
    private final com.google.android.material.card.MaterialCardView mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback43;
    // dirty flag
    private long mDirtyFlags = -1L;

    public FragmentRegioMapBottomBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The eleven slots are the root card, the two bound views and the eight id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentRegioMapBottomBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing here is observed, which is why onFieldChange
        // never reports a change.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (de.obvovan.focus.regio.location_map.RegioMapRadiusSeekbar) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.Button) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (com.google.android.material.progressindicator.LinearProgressIndicator) bindings[3]
            , (android.widget.TextView) bindings[8]
            , (android.widget.Button) bindings[1]
            );
        this.mboundView0 = (com.google.android.material.card.MaterialCardView) bindings[0];
        this.mboundView0.setTag(null);
        this.poweredByGoogleImageView.setTag(null);
        this.regioMapSaveButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback43 = new de.obvovan.focus.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-invalidation bit, and it alone attaches the click listener.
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

    // 17 is the fragment variable id
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (17 == variableId) {
            setFragment((de.obvovan.focus.regio.location_map.RegioMapBottomFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setFragment(de.obvovan.focus.regio.location_map.RegioMapBottomFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(17);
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
        de.obvovan.focus.regio.location_map.RegioMapBottomFragment fragment = mFragment;
        int poweredByGoogleIconResId = 0;

        // Mask 0x3 covers a new fragment and a full invalidation. Without a fragment the resource
        // id stays 0, and that 0 is passed to setImageResource.
        if ((dirtyFlags & 0x3L) != 0) {



                if (fragment != null) {
                    // read fragment.getPoweredByGoogleIconResId()
                    poweredByGoogleIconResId = fragment.getPoweredByGoogleIconResId();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            this.poweredByGoogleImageView.setImageResource(poweredByGoogleIconResId);
        }
        if ((dirtyFlags & 0x2L) != 0) {

            this.regioMapSaveButton.setOnClickListener(mCallback43);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // fragment != null
        boolean fragmentJavaLangObjectNull = false;
        // fragment
        de.obvovan.focus.regio.location_map.RegioMapBottomFragment fragment = mFragment;


        // With only one callback the source id is not checked, and a click before setFragment is
        // ignored.
        fragmentJavaLangObjectNull = (fragment) != (null);
        if (fragmentJavaLangObjectNull) {


            fragment.onClickSaveButton();
        }
    }
}
