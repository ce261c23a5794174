/*
 * Binds the private profile layout. It shows the view model's comment count text and hides that
 * view when the text is not filled. It also routes taps on three text views to the fragment. The
 * click listeners are created once in the constructor, each with its own source id, and attached
 * on the first full bind. A tap goes to _internalCallbackOnClick, which uses whichever fragment is
 * stored at that moment. Only the view model is observed; the fragment is simply stored.
 */
package de.obvovan.focus.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class FragmentProfilePrivateBindingImpl extends FragmentProfilePrivateBinding implements de.obvovan.focus.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No views are looked up by id. All five are found by tag: the root scroll view in slot 0
        // and the text views in slots 1 to 4.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback21;
    @Nullable
    private final android.view.View.OnClickListener mCallback22;
    @Nullable
    private final android.view.View.OnClickListener mCallback20;

    public FragmentProfilePrivateBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentProfilePrivateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Reserves one observable slot, slot 0, for the user view model.
        super(bindingComponent, root, 1
            , (androidx.core.widget.NestedScrollView) bindings[0]
            );
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.profileScrollView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback21 = new de.obvovan.focus.generated.callback.OnClickListener(this, 2);
        mCallback22 = new de.obvovan.focus.generated.callback.OnClickListener(this, 3);
        mCallback20 = new de.obvovan.focus.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is included in both masks that executeBindings tests, 0x5 and 0x4, so a full
                // invalidate rebinds the text and attaches the click listeners.
                mDirtyFlags = 0x4L;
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
        // Variable id 46 selects the view model and 17 the fragment. Any other id stores nothing
        // and returns false.
        if (46 == variableId) {
            setUserViewModel((de.obvovan.focus.user.profile_management.ProfileUserViewModel) variable);
        }
        else if (17 == variableId) {
            setFragment((de.obvovan.focus.user.profile_management.private_profile.ProfilePrivateFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setUserViewModel(@Nullable de.obvovan.focus.user.profile_management.ProfileUserViewModel UserViewModel) {
        updateRegistration(0, UserViewModel);
        this.mUserViewModel = UserViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }
    public void setFragment(@Nullable de.obvovan.focus.user.profile_management.private_profile.ProfilePrivateFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            // Bit 0x2 appears in no mask in executeBindings, so a new fragment changes no views.
            // Clicks still reach it because the callback reads mFragment when invoked.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeUserViewModel((de.obvovan.focus.user.profile_management.ProfileUserViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeUserViewModel(de.obvovan.focus.user.profile_management.ProfileUserViewModel UserViewModel, int fieldId) {
        // Only field id 0, a whole-object change, marks the view model dirty. Every other field id
        // returns false. So the comment count text refreshes only on setUserViewModel,
        // invalidateAll or a field id 0 event.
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
            // Copying and clearing under the same lock as the setters lets changes made during
            // this pass set bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String userViewModelCommentCountText = null;
        int userViewModelCommentCountTextStringUtilsIsFilledUserViewModelCommentCountTextViewVISIBLEViewGONE = 0;
        boolean userViewModelCommentCountTextStringUtilsIsFilledUserViewModelCommentCountText = false;
        de.obvovan.focus.user.profile_management.ProfileUserViewModel userViewModel = mUserViewModel;

        // 0x5 means a new view model (0x1) or a full invalidate (0x4). The text and its visibility
        // come from one read: VISIBLE when StringUtils.isFilled accepts the text, GONE otherwise.
        // A null view model leaves the text null.
        if ((dirtyFlags & 0x5L) != 0) {


            if (userViewModel != null) {
                // read userViewModel.commentCountText
                userViewModelCommentCountText = userViewModel.getCommentCountText();
            }


            // read StringUtils.isFilled(userViewModel.commentCountText)
            userViewModelCommentCountTextStringUtilsIsFilledUserViewModelCommentCountText = de.obvovan.focus.util.StringUtils.isFilled(userViewModelCommentCountText);
            if((dirtyFlags & 0x5L) != 0) {
                if(userViewModelCommentCountTextStringUtilsIsFilledUserViewModelCommentCountText) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            if (userViewModelCommentCountTextStringUtilsIsFilledUserViewModelCommentCountText) {
                    userViewModelCommentCountTextStringUtilsIsFilledUserViewModelCommentCountTextViewVISIBLEViewGONE = android.view.View.VISIBLE;
            } else {
                    userViewModelCommentCountTextStringUtilsIsFilledUserViewModelCommentCountTextViewVISIBLEViewGONE = android.view.View.GONE;
            }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, userViewModelCommentCountText);
            this.mboundView1.setVisibility(userViewModelCommentCountTextStringUtilsIsFilledUserViewModelCommentCountTextViewVISIBLEViewGONE);
        }
        // The listeners are attached only on a full invalidate. They stay in place when the view
        // model or fragment is replaced, since they hold no reference to either.
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView2.setOnClickListener(mCallback20);
            this.mboundView3.setOnClickListener(mCallback21);
            this.mboundView4.setOnClickListener(mCallback22);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // fragment != null
        boolean fragmentJavaLangObjectNull = false;
        // fragment
        de.obvovan.focus.user.profile_management.private_profile.ProfilePrivateFragment fragment = mFragment;



        // Each case uses the fragment stored at the time of the tap and ignores the tap while none
        // is set. For example, a tap on mboundView3 arrives with source id 2 and calls
        // onClickEditProfile.
        switch(sourceId) {
            case 2: {
                // fragment != null
                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {


                    fragment.onClickEditProfile();
                }
                break;
            }
            case 3: {
                // fragment != null
                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {


                    fragment.onClickPublicProfile();
                }
                break;
            }
            case 1: {
                // fragment != null
                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {


                    fragment.onClickShowComments();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
