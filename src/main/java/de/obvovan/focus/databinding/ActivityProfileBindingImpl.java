/*
 * Generated binding for the profile layout. It keeps the collapsing toolbar title and the profile
 * image in step with a ProfileUserViewModel. mapBindings fills an 8-slot view array that the
 * private constructor casts into the base fields. Changes to the view model or to its observed
 * properties set bits in mDirtyFlags and request a rebind. executeBindings later takes a snapshot
 * of those bits and updates only the views whose masks match.
 */
package de.obvovan.focus.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import de.obvovan.focus.R;

public class ActivityProfileBindingImpl extends ActivityProfileBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id listed here is placed in the given slot (3 to 7) of the array passed to the
        // private constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.nav_drawer_fragment, 3);
        sViewsWithIds.put(R.id.drawer_fragment_container, 4);
        sViewsWithIds.put(R.id.app_bar, 5);
        sViewsWithIds.put(R.id.toolbar, 6);
        sViewsWithIds.put(R.id.profile_fragment_container, 7);
    }

    public ActivityProfileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityProfileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1: the only observed object is the user view model, registered as
        // local field 0.
        super(bindingComponent, root, 1
            , (com.google.android.material.appbar.AppBarLayout) bindings[5]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[1]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[4]
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
            , (android.view.View) bindings[3]
            , (android.widget.FrameLayout) bindings[7]
            , (de.obvovan.focus.user.profile_management.ProfileImageView) bindings[2]
            , (androidx.appcompat.widget.Toolbar) bindings[6]
            );
        // Clearing these tags lets the views be used normally once their bindings are mapped.
        this.collapsingToolbarLayout.setTag(null);
        this.drawerLayout.setTag(null);
        this.profileImage.setTag(null);
        setRootTag(root);
        // Starts with only the invalidate-all bit (0x10), which every update mask includes, so the
        // first pass sets all three view properties.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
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
        // Only this variable id is accepted; any other returns false and changes nothing.
        if (46 == variableId) {
            setUserViewModel((de.obvovan.focus.user.profile_management.ProfileUserViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUserViewModel(@Nullable de.obvovan.focus.user.profile_management.ProfileUserViewModel UserViewModel) {
        // Registers the new view model as local field 0, so its property change notifications
        // reach onFieldChange; the old one is unregistered.
        updateRegistration(0, UserViewModel);
        this.mUserViewModel = UserViewModel;
        synchronized(this) {
            // Bit 0x1 is part of every update mask, so replacing the view model refreshes title,
            // placeholder and image URL.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(46);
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

    // fieldId is the generated BR id of the changed view model property
    private boolean onChangeUserViewModel(de.obvovan.focus.user.profile_management.ProfileUserViewModel UserViewModel, int fieldId) {
        // A change with fieldId 0 sets the same bit as replacing the whole view model, so every
        // expression is read again.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 18) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 9) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 37) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // Unrecognised property ids leave the flags alone and return false, so no rebind is
        // requested.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so changes that arrive during binding set new
            // bits and cause a later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String fullName = null;
        de.obvovan.focus.user.profile_management.ProfileUserViewModel userViewModel = mUserViewModel;
        java.lang.String profileImageUrl = null;
        android.graphics.drawable.Drawable userViewModelDataAvailableProfileImageDrawableJavaLangObjectNullProfileImageProfileImage = null;

        // 0x1f covers the five bits 0x1 to 0x10 from the flag mapping.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 = view model, profileImageUrl or invalidate all. For example, a profileImageUrl
            // change sets only 0x8, so only the image URL is read and set again.
            if (((dirtyFlags & 0x19L) != 0)) {
                    if (userViewModel != null) {
                        // read userViewModel.profileImageUrl
                        profileImageUrl = userViewModel.getProfileImageUrl();
                    }
            }
            // 0x13 = view model, fullName or invalidate all.
            if (((dirtyFlags & 0x13L) != 0)) {
                if (userViewModel != null) {
                    // read userViewModel.fullName
                    fullName = userViewModel.getFullName();
                }
            }
            if (((dirtyFlags & 0x15L) != 0)) {
                    boolean userViewModelDataAvailable = false;

                    if (userViewModel != null) {
                        // read userViewModel.dataAvailable
                        userViewModelDataAvailable = userViewModel.isDataAvailable();
                    }

                    // These bits are set on the local copy only and are not read again in this
                    // pass.
                    if((dirtyFlags & 0x15L) != 0) {
                        if(userViewModelDataAvailable) {
                                dirtyFlags |= 0x40L;
                        }
                        else {
                                dirtyFlags |= 0x20L;
                        }
                    }


                    // With data available the placeholder is null; otherwise a fixed drawable
                    // resource loaded through AppCompatResources is used.
                    userViewModelDataAvailableProfileImageDrawableJavaLangObjectNullProfileImageProfileImage = ((userViewModelDataAvailable) ? (null) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(profileImage.getContext(), 2131231423)));
            }
        }
        // With a null view model, fullName stays null and the title is cleared.
        if ((dirtyFlags & 0x13L) != 0) {
            this.collapsingToolbarLayout.setTitle(fullName);
        }
        if ((dirtyFlags & 0x15L) != 0) {
            this.profileImage.setCircleImagePlaceholder(userViewModelDataAvailableProfileImageDrawableJavaLangObjectNullProfileImageProfileImage);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            this.profileImage.setCircleImageUrl(profileImageUrl);
        }
    }

    /**
     * Starts with all bits set, but the constructor's invalidateAll replaces this with 0x10 before
     * any binding runs.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: userViewModel
        0x2L: userViewModel.fullName
        0x4L: userViewModel.dataAvailable
        0x8L: userViewModel.profileImageUrl
        0x10L: invalidate all
        0x20L / 0x40L: userViewModel.dataAvailable false / true
    flag mapping end*/
}
