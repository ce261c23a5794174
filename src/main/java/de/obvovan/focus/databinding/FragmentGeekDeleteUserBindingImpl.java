/*
 * Wires four buttons of the delete-user dialog to the fragment. Each button gets a listener with
 * its own id from 1 to 4, attached once when executeBindings handles bit 0x2 from invalidateAll. A
 * click passes the id to _internalCallbackOnClick, which picks the fragment method. setFragment
 * stores the fragment and marks bit 0x1, which needs no rebinding work because clicks read
 * mFragment when they happen.
 */
package de.obvovan.focus.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public class FragmentGeekDeleteUserBindingImpl extends FragmentGeekDeleteUserBinding implements de.obvovan.focus.generated.callback.OnClickListener.Listener {

    // views
    @NonNull
    private final android.widget.Button mboundView1;
    @NonNull
    private final android.widget.Button mboundView2;
    @NonNull
    private final android.widget.Button mboundView3;
    @NonNull
    private final android.widget.Button mboundView4;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;

    public FragmentGeekDeleteUserBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root at 0 and the four buttons at 1 to 4, with no included layouts and
        // no views looked up by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, null));
    }
    private FragmentGeekDeleteUserBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        ((android.view.View) bindings[0]).setTag(null);
        this.mboundView1 = (android.widget.Button) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.Button) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.Button) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.Button) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new de.obvovan.focus.generated.callback.OnClickListener(this, 1);
        mCallback2 = new de.obvovan.focus.generated.callback.OnClickListener(this, 2);
        mCallback3 = new de.obvovan.focus.generated.callback.OnClickListener(this, 3);
        mCallback4 = new de.obvovan.focus.generated.callback.OnClickListener(this, 4);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites any pending 0x1; only 0x2 leads to work in executeBindings.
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
        // Only id 17 is accepted, as the fragment. Other ids return false, and an object of the
        // wrong type throws on the cast.
        if (17 == variableId) {
            setFragment((de.obvovan.focus.user.GeekDeleteUserFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setFragment(@Nullable de.obvovan.focus.user.GeekDeleteUserFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // The change is announced under the same id, 17, that setVariable accepts.
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taken and cleared under the lock, so a bit set by a concurrent setter waits for the
            // next pass.
            mDirtyFlags = 0;
        }
        // Only 0x2 attaches the listeners, so a later setFragment does not reattach them. They
        // need no update, since each click reads mFragment.
        if ((dirtyFlags & 0x2L) != 0) {

            this.mboundView1.setOnClickListener(mCallback1);
            this.mboundView2.setOnClickListener(mCallback2);
            this.mboundView3.setOnClickListener(mCallback3);
            this.mboundView4.setOnClickListener(mCallback4);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // fragment
        de.obvovan.focus.user.GeekDeleteUserFragment fragment = mFragment;
        // A click before setFragment, or after it is set to null, does nothing.
        if (fragment == null) {
            return;
        }
        // An id outside 1 to 4 matches no case and is ignored.
        switch(sourceId) {
            case 1: {
                fragment.onClickDeleteCredential();
                break;
            }
            case 2: {
                fragment.onClickDeleteUgcUser();
                break;
            }
            case 3: {
                fragment.onClickDeleteFirebaseUser();
                break;
            }
            case 4: {
                fragment.onClickClose();
                break;
            }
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
