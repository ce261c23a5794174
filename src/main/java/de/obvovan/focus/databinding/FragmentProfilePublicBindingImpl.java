/*
 * Binds the public profile layout to a ProfileUserViewModel and a ProfilePublicFragment. Setters
 * and property-change callbacks only set bits in mDirtyFlags and request a rebind. executeBindings
 * later takes and clears those bits and pushes only the affected values into the views: the
 * comment count and about-me texts with their visibility, and the enabled state of the two link
 * buttons. Clicks on the three clickable views share one listener type, which calls back into
 * _internalCallbackOnClick with a source id that picks the action.
 */
package de.obvovan.focus.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Implements the generated listener interface so each OnClickListener created in the constructor
 * can forward its click here along with its own source id.
 */
public class FragmentProfilePublicBindingImpl extends FragmentProfilePublicBinding implements de.obvovan.focus.generated.callback.OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Both stay null because no view is looked up by resource id alone; mapBindings finds
        // every bound view through its layout tag.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    private final android.widget.TextView mboundView1;
    /**
     * Shows the about-me text and is hidden with GONE when that text is not filled; mboundView1
     * above does the same for the comment count text.
     */
    private final android.widget.TextView mboundView2;
    /**
     * Opens the view model's Facebook URL on click (source id 1) and is enabled only while that
     * URL is filled.
     */
    private final android.widget.ImageButton mboundView3;
    /**
     * Opens the Twitter URL on click (source id 2) and is enabled only while that URL is filled.
     */
    private final android.widget.ImageButton mboundView4;
    /**
     * Calls the fragment's onClickShowComments on click (source id 3).
     */
    private final android.widget.TextView mboundView5;
    // listeners
    private final android.view.View.OnClickListener mCallback38;
    /**
     * Each callback is created once in the constructor with a fixed source id: mCallback38 has 2
     * (Twitter button), this one has 3 (comments text) and mCallback37 has 1 (Facebook button).
     */
    private final android.view.View.OnClickListener mCallback39;
    private final android.view.View.OnClickListener mCallback37;
    // dirty flag
    private long mDirtyFlags = -1L;

    /**
     * Collects the six views of the inflated layout into a bindings array. Slot 0 is the root
     * scroll view and slots 1 to 5 are the tagged views, in the order the private constructor
     * reads them.
     */
    public FragmentProfilePublicBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentProfilePublicBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 tells the base class there is one observable local field, the user view model
        // registered as field 0 in setUserViewModel.
        super(bindingComponent, root, 1
            , (androidx.core.widget.NestedScrollView) bindings[0]
            );
        this.mboundView1 = (android.widget.TextView) bindings[1];
        // mapBindings located this view through its layout tag. Clearing the tag once the view is
        // found leaves it free; the same is done for each bound view below.
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.ImageButton) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.ImageButton) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.profileScrollView.setTag(null);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // listeners
        mCallback38 = new de.obvovan.focus.generated.callback.OnClickListener(this, 2);
        mCallback39 = new de.obvovan.focus.generated.callback.OnClickListener(this, 3);
        mCallback37 = new de.obvovan.focus.generated.callback.OnClickListener(this, 1);
        // Forces a full first bind. mDirtyFlags starts at -1, and invalidateAll narrows it to the
        // all-stale bit 0x20, which every mask in executeBindings includes.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 means everything is stale, and it is the only bit that attaches the click
                // listeners.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the initial -1, means executeBindings still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // 46 is the userViewModel variable id, 17 the fragment variable id
    public boolean setVariable(int variableId, Object variable)  {
        // Returns false for an unknown id so the caller can tell the variable does not belong to
        // this layout. A value of the wrong type for a known id fails on the cast.
        boolean variableSet = true;
        if (46 == variableId) {
            setUserViewModel((de.obvovan.focus.user.profile_management.ProfileUserViewModel) variable);
        }
        else if (17 == variableId) {
            setFragment((de.obvovan.focus.user.profile_management.public_profile.ProfilePublicFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setUserViewModel(de.obvovan.focus.user.profile_management.ProfileUserViewModel UserViewModel) {
        // Registers the new model as observable local field 0, replacing any earlier registration,
        // so its property changes arrive in onFieldChange. Bit 0x1 then marks every model-derived
        // binding stale.
        updateRegistration(0, UserViewModel);
        this.mUserViewModel = UserViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that the userViewModel variable changed.
        notifyPropertyChanged(46);
        super.requestRebind();
    }
    public void setFragment(de.obvovan.focus.user.profile_management.public_profile.ProfilePublicFragment Fragment) {
        // The fragment is not observed and no view value depends on it. Bit 0x2 is in none of the
        // masks in executeBindings, and the fragment is read only when the comments view is
        // clicked.
        this.mFragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the user view model, is registered, so any other id reports no
        // change.
        switch (localFieldId) {
            case 0 :
                return onChangeUserViewModel((de.obvovan.focus.user.profile_management.ProfileUserViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeUserViewModel(de.obvovan.focus.user.profile_management.ProfileUserViewModel UserViewModel, int fieldId) {
        // Id 0 is handled like a new model: bit 0x1 refreshes every model-derived view.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 1) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 14) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 43) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // Unrecognised ids return false, so no rebind is scheduled for properties that no view
        // uses.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the pending bits under the lock. A change notified during this pass
        // then sets fresh bits and is bound on the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the field once into a local so the whole pass works on one model even if the
        // setter runs meanwhile.
        de.obvovan.focus.user.profile_management.ProfileUserViewModel userViewModel = mUserViewModel;
        java.lang.String commentCountTextGetCommentCountText = null;
        int commentCountVisibility = 0;
        java.lang.String aboutMeGetAboutMe = null;
        int aboutMeVisibility = 0;
        boolean tempUserViewModelFacebookUrlIsFilled = false;
        boolean tempUserViewModelTwitterUrlIsFilled = false;
        java.lang.String userViewModelFacebookUrl = null;
        java.lang.String userViewModelTwitterUrl = null;

        // 0x3d is the union of every bit that reads the model (0x1, 0x4, 0x8, 0x10 and 0x20). A
        // pass triggered only by setFragment (0x2) skips all model reads.
        if ((dirtyFlags & 0x3dL) != 0) {


            // About-me block, mask 0x25. For example, notifying field id 1 sets 0x4, so this block
            // runs while the blocks needing 0x21, 0x29 or 0x31 are skipped. With a null model the
            // text stays null.
            if ((dirtyFlags & 0x25L) != 0) {
                    if (userViewModel != null) {
                        // read userViewModel.aboutMe
                        aboutMeGetAboutMe = userViewModel.getAboutMe();
                    }
                    // read StringUtils.isFilled(userViewModel.aboutMe)
                    boolean aboutMeIsFilled = de.obvovan.focus.util.StringUtils.isFilled(aboutMeGetAboutMe);
                if((dirtyFlags & 0x25L) != 0) {
                    if(aboutMeIsFilled) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }


                    // read StringUtils.isFilled(userViewModel.aboutMe) ? View.VISIBLE : View.GONE
                    aboutMeVisibility = aboutMeIsFilled ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            // Comment count text and its visibility, refreshed only on a new model or a full
            // invalidation (mask 0x21).
            if ((dirtyFlags & 0x21L) != 0) {
                    if (userViewModel != null) {
                        // read userViewModel.commentCountText
                        commentCountTextGetCommentCountText = userViewModel.getCommentCountText();
                    }
                    // read StringUtils.isFilled(userViewModel.commentCountText)
                    boolean commentCountTextIsFilled = de.obvovan.focus.util.StringUtils.isFilled(commentCountTextGetCommentCountText);
                if((dirtyFlags & 0x21L) != 0) {
                    if(commentCountTextIsFilled) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }


                    // read StringUtils.isFilled(userViewModel.commentCountText) ? View.VISIBLE : View.GONE
                    commentCountVisibility = commentCountTextIsFilled ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            // Only whether the Facebook URL is filled is kept for the button state; the URL itself
            // is read again at click time.
            if ((dirtyFlags & 0x29L) != 0) {


                    if (userViewModel != null) {
                        // read userViewModel.facebookUrl
                        userViewModelFacebookUrl = userViewModel.getFacebookUrl();
                    }

                    // read StringUtils.isFilled(userViewModel.facebookUrl)
                    tempUserViewModelFacebookUrlIsFilled = de.obvovan.focus.util.StringUtils.isFilled(userViewModelFacebookUrl);
            }
            // Twitter button state, refreshed on a new model, a field id 43 change or a full
            // invalidation.
            if ((dirtyFlags & 0x31L) != 0) {


                    if (userViewModel != null) {
                        // read userViewModel.twitterUrl
                        userViewModelTwitterUrl = userViewModel.getTwitterUrl();
                    }

                    // read StringUtils.isFilled(userViewModel.twitterUrl)
                    tempUserViewModelTwitterUrlIsFilled = de.obvovan.focus.util.StringUtils.isFilled(userViewModelTwitterUrl);
            }
        }
        // batch finished
        if ((dirtyFlags & 0x21L) != 0) {

            // Views are set only after all reads, and each is guarded by the same mask as its
            // read, so a view whose inputs were not read keeps its previous value.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, commentCountTextGetCommentCountText);
            this.mboundView1.setVisibility(commentCountVisibility);
        }
        if ((dirtyFlags & 0x25L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, aboutMeGetAboutMe);
            this.mboundView2.setVisibility(aboutMeVisibility);
        }
        if ((dirtyFlags & 0x29L) != 0) {

            this.mboundView3.setEnabled(tempUserViewModelFacebookUrlIsFilled);
        }
        // The callbacks never change, so they are attached only on a full invalidation, which the
        // constructor guarantees for the first pass.
        if ((dirtyFlags & 0x20L) != 0) {

            this.mboundView3.setOnClickListener(mCallback37);
            this.mboundView4.setOnClickListener(mCallback38);
            this.mboundView5.setOnClickListener(mCallback39);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            this.mboundView4.setEnabled(tempUserViewModelTwitterUrlIsFilled);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Dispatches on the source id given to each callback in the constructor; an unknown id
        // does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // userViewModel
                de.obvovan.focus.user.profile_management.ProfileUserViewModel userViewModel = mUserViewModel;
                // userViewModel.facebookUrl
                java.lang.String userViewModelFacebookUrl = null;
                // userViewModel != null
                boolean userViewModelJavaLangObjectNull = false;



                // Nothing happens unless both the clicked view and the model exist, because the
                // view supplies the Context for forceOpenInBrowser. The URL is read now rather
                // than taken from the last bind, so it is the model's current value.
                if (callbackArg_0 != null) {
                    userViewModelJavaLangObjectNull = (userViewModel) != (null);
                    if (userViewModelJavaLangObjectNull) {


                        userViewModelFacebookUrl = userViewModel.getFacebookUrl();

                        de.obvovan.focus.util.IntentUtils.forceOpenInBrowser(callbackArg_0.getContext(), userViewModelFacebookUrl);
                    }
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // userViewModel
                de.obvovan.focus.user.profile_management.ProfileUserViewModel userViewModel = mUserViewModel;
                // userViewModel.twitterUrl
                java.lang.String userViewModelTwitterUrl = null;
                // userViewModel != null
                boolean userViewModelJavaLangObjectNull = false;



                // Same checks as the Facebook case, applied to the Twitter URL.
                if (callbackArg_0 != null) {
                    userViewModelJavaLangObjectNull = (userViewModel) != (null);
                    if (userViewModelJavaLangObjectNull) {


                        userViewModelTwitterUrl = userViewModel.getTwitterUrl();

                        de.obvovan.focus.util.IntentUtils.forceOpenInBrowser(callbackArg_0.getContext(), userViewModelTwitterUrl);
                    }
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;
                // fragment
                de.obvovan.focus.user.profile_management.public_profile.ProfilePublicFragment fragment = mFragment;



                // Unlike the link buttons, this path checks only that a fragment has been set and
                // not the clicked view, so a click before setFragment is ignored.
                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {




                    fragment.onClickShowComments();
                }
                break;
            }
        }
    }
}
