/*
 * Binds an offboarding screen by forwarding its three variables to an included text layout
 * binding. mDirtyFlags uses 0x1 for the user view model, 0x2 for the handler, 0x4 for the
 * configuration and 0x8 for a full invalidation. invalidateAll, hasPendingBindings and
 * executeBindings all include the child binding. This lets one rebind here update the included
 * layout in the same pass.
 */
package de.obvovan.focus.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class FragmentUgcOffboardingBindingImpl extends FragmentUgcOffboardingBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Four slots. The view at index 1 includes the layout "view_ugc_offboarding_text", whose
        // binding is placed at index 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(1, 
            new String[] {"view_ugc_offboarding_text"},
            new int[] {2},
            new int[] {2131624530});
        sViewsWithIds = new SparseIntArray();
        // The card is found by id at index 3.
        sViewsWithIds.put(de.obvovan.focus.R.id.ugcOffboardingTextView, 3);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;
    @NonNull
    private final de.obvovan.focus.databinding.ViewUgcOffboardingTextBinding mboundView1;
    private long mDirtyFlags = -1L;

    public FragmentUgcOffboardingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentUgcOffboardingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot is reserved for the user view model. The constructor passes null for
        // the image and the text container, so those public fields stay null in this class.
        super(bindingComponent, root, 1
            , null
            , (android.widget.LinearLayout) bindings[1]
            , null
            , null
            , null
            , null
            , null
            , (com.google.android.material.card.MaterialCardView) bindings[3]
            );
        this.container.setTag(null);
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (de.obvovan.focus.databinding.ViewUgcOffboardingTextBinding) bindings[2];
        // Registers the included binding as a child of this one.
        setContainedBinding(this.mboundView1);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is part of every mask in executeBindings, so the first pass forwards all
                // three variables.
                mDirtyFlags = 0x8L;
        }
        // The child is invalidated too, so it also rebinds completely.
        mboundView1.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding also counts as pending here.
        if (mboundView1.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Ids 46, 20 and 7 select the user view model, handler and configuration; other ids return
        // false.
        boolean variableSet = true;
        // userViewModel
        if (46 == variableId) {
            setUserViewModel((de.obvovan.focus.regio.ugc.UgcOffboardingUserViewModel) variable);
        }
        // handler
        else if (20 == variableId) {
            setHandler((de.obvovan.focus.regio.ugc.UgcOffboardingFragment) variable);
        }
        // configuration
        else if (7 == variableId) {
            setConfiguration((de.obvovan.focus.regio.ugc.UgcConfiguration) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUserViewModel(@Nullable de.obvovan.focus.regio.ugc.UgcOffboardingUserViewModel UserViewModel) {
        // Moves observation slot 0 to the new user view model, so its notifications reach
        // onFieldChange.
        updateRegistration(0, UserViewModel);
        this.mUserViewModel = UserViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }
    @Override
    public void setHandler(@Nullable de.obvovan.focus.regio.ugc.UgcOffboardingFragment Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }
    @Override
    public void setConfiguration(@Nullable de.obvovan.focus.regio.ugc.UgcConfiguration Configuration) {
        this.mConfiguration = Configuration;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeUserViewModel((de.obvovan.focus.regio.ugc.UgcOffboardingUserViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeUserViewModel(de.obvovan.focus.regio.ugc.UgcOffboardingUserViewModel UserViewModel, int fieldId) {
        // Only an all-properties notification (field id 0) marks the user view model dirty;
        // specific property notifications return false and request no rebind here.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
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
        de.obvovan.focus.regio.ugc.UgcOffboardingUserViewModel userViewModel = mUserViewModel;
        de.obvovan.focus.regio.ugc.UgcOffboardingFragment handler = mHandler;
        de.obvovan.focus.regio.ugc.UgcConfiguration configuration = mConfiguration;

        // 0xc forwards the configuration when it changes or on full invalidation; 0xa and 0x9 do
        // the same for the handler and the user view model.
        if ((dirtyFlags & 0xcL) != 0) {

            this.mboundView1.setConfiguration(configuration);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            this.mboundView1.setHandler(handler);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            this.mboundView1.setUserViewModel(userViewModel);
        }
        // Runs the child's pending bindings right away so the included layout matches the
        // forwarded values in the same pass.
        executeBindingsOn(mboundView1);
    }
}
