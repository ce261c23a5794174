/*
 * Binds the profile edit layout to a ProfileEditUserViewModel and a ProfileRemoteConfig, and keeps
 * five text fields in step with the view model in both directions. The setters and the view
 * model's change callbacks only set bits in mDirtyFlags and request a rebind. executeBindings
 * later takes and clears those bits, then updates only the views whose masks match. Text typed
 * into the email, Facebook, Twitter, website and about-me fields flows back through the
 * InverseBindingListener fields into the view model's setters. Verifiers, URL prefixes and text
 * watchers are attached only on a full invalidate, which the constructor triggers.
 */
package de.obvovan.focus.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import de.obvovan.focus.R;

public class FragmentProfileEditBindingImpl extends FragmentProfileEditBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views found by id get the fixed slots 10 to 15 in the array that mapBindings fills.
        // Slots 0 to 9 hold the tagged views that are kept in the mboundView fields.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.edit_layout_about_me, 10);
        sViewsWithIds.put(R.id.edit_url_facebook, 11);
        sViewsWithIds.put(R.id.edit_url_twitter, 12);
        sViewsWithIds.put(R.id.edit_url_personal_website, 13);
        sViewsWithIds.put(R.id.edit_url_email, 14);
        sViewsWithIds.put(R.id.edit_layout_visibility, 15);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;
    @NonNull
    private final android.widget.FrameLayout mboundView1;
    @NonNull
    private final com.google.android.material.textfield.TextInputEditText mboundView2;
    @NonNull
    private final com.google.android.material.textfield.TextInputEditText mboundView3;
    @NonNull
    private final com.google.android.material.textfield.TextInputEditText mboundView4;
    @NonNull
    private final com.google.android.material.textfield.TextInputEditText mboundView5;
    @NonNull
    private final com.google.android.material.textfield.TextInputEditText mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;
    @NonNull
    private final android.widget.TextView mboundView8;
    @NonNull
    private final android.widget.ProgressBar mboundView9;
    // listeners
    private InverseBindingListener mboundView2androidTextAttrChanged = new InverseBindingListener() {
        // Runs on each text change in the email field and copies the current text into the view
        // model. It reads mUserViewModel at the moment of the edit, so a view model set later
        // still receives edits without the watcher being attached again. With no view model set,
        // the edit is dropped.
        @Override
        public void onChange() {
            // Inverse of userViewModel.email
            //         is userViewModel.setEmail((String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView2);
            // localize variables for thread safety
            de.obvovan.focus.user.profile_management.edit.ProfileEditUserViewModel viewModel = mUserViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModel.setEmail(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    private InverseBindingListener mboundView3androidTextAttrChanged = new InverseBindingListener() {
        // Same pattern for the Facebook field, mboundView3, which feeds setFacebookUsername.
        @Override
        public void onChange() {
            // Inverse of userViewModel.facebookUsername
            //         is userViewModel.setFacebookUsername((String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView3);
            // localize variables for thread safety
            de.obvovan.focus.user.profile_management.edit.ProfileEditUserViewModel viewModel = mUserViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModel.setFacebookUsername(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    private InverseBindingListener mboundView4androidTextAttrChanged = new InverseBindingListener() {
        // Same pattern for the Twitter field, mboundView4, which feeds setTwitterUsername.
        @Override
        public void onChange() {
            // Inverse of userViewModel.twitterUsername
            //         is userViewModel.setTwitterUsername((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView4);
            // localize variables for thread safety
            de.obvovan.focus.user.profile_management.edit.ProfileEditUserViewModel viewModel = mUserViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModel.setTwitterUsername(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    private InverseBindingListener mboundView5androidTextAttrChanged = new InverseBindingListener() {
        // Same pattern for the website field, mboundView5, which feeds setWebsiteUrl.
        @Override
        public void onChange() {
            // Inverse of userViewModel.websiteUrl
            //         is userViewModel.setWebsiteUrl((String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView5);
            // localize variables for thread safety
            de.obvovan.focus.user.profile_management.edit.ProfileEditUserViewModel viewModel = mUserViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModel.setWebsiteUrl(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    private InverseBindingListener mboundView6androidTextAttrChanged = new InverseBindingListener() {
        // Same pattern for the about-me field, mboundView6, which feeds setAboutMe.
        @Override
        public void onChange() {
            // Inverse of userViewModel.aboutMe
            //         is userViewModel.setAboutMe((String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView6);
            // localize variables for thread safety
            de.obvovan.focus.user.profile_management.edit.ProfileEditUserViewModel viewModel = mUserViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModel.setAboutMe(((java.lang.String) (callbackArg_0)));
            }
        }
    };

    /**
     * mapBindings walks the view tree under root and collects 16 views into one array, using their
     * tags and the sViewsWithIds table. The private constructor then unpacks that array.
     */
    public FragmentProfileEditBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private FragmentProfileEditBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves the single observable slot, slot 0, that
        // setUserViewModel registers the view model in. The id-located views go to the superclass
        // in the slot order 15, 10, 11, 12, 13, 14.
        super(bindingComponent, root, 1
            , (de.obvovan.focus.view.FocusSavingTextInputLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[10]
            , (de.obvovan.focus.view.FocusSavingTextInputLayout) bindings[11]
            , (de.obvovan.focus.view.FocusSavingTextInputLayout) bindings[12]
            , (de.obvovan.focus.view.FocusSavingTextInputLayout) bindings[13]
            , (de.obvovan.focus.view.FocusSavingTextInputLayout) bindings[14]
            );
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        // Once each tagged view is held in a field, its lookup tag is no longer needed and is
        // cleared.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.google.android.material.textfield.TextInputEditText) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (com.google.android.material.textfield.TextInputEditText) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (com.google.android.material.textfield.TextInputEditText) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (com.google.android.material.textfield.TextInputEditText) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (com.google.android.material.textfield.TextInputEditText) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.ProgressBar) bindings[9];
        this.mboundView9.setTag(null);
        // Associates this binding with the root view so the binding can be found from that view.
        setRootTag(root);
        // Must come after all fields are assigned, because the bind it schedules touches every
        // view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x200 is part of every mask in executeBindings, so a full invalidate refreshes
                // all views and also runs the setup that happens only once. Assigning instead of
                // OR-ing drops narrower bits, which the full bind covers anyway. It also replaces
                // the all-ones starting value of mDirtyFlags.
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones value that mDirtyFlags holds
            // before the constructor's invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 46 selects the user view model and 39 the remote config. Any other id stores
        // nothing and returns false.
        if (46 == variableId) {
            setUserViewModel((de.obvovan.focus.user.profile_management.edit.ProfileEditUserViewModel) variable);
        }
        else if (39 == variableId) {
            setRemoteConfig((de.obvovan.focus.user.profile_management.ProfileRemoteConfig) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setUserViewModel(@Nullable de.obvovan.focus.user.profile_management.edit.ProfileEditUserViewModel UserViewModel) {
        // Moves the change listener in slot 0 from the previous view model to the new one. Later
        // changes from the view model therefore arrive in onFieldChange with localFieldId 0.
        updateRegistration(0, UserViewModel);
        this.mUserViewModel = UserViewModel;
        synchronized(this) {
            // Bit 0x1 is in every view-model mask, so replacing the view model refreshes the
            // loading overlay, all five text fields and the locations text.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that the variable with id 46 changed. requestRebind then
        // schedules executeBindings.
        notifyPropertyChanged(46);
        super.requestRebind();
    }
    public void setRemoteConfig(@Nullable de.obvovan.focus.user.profile_management.ProfileRemoteConfig remoteConfig) {
        // The remote config is not registered for changes, so a change inside it reaches the
        // screen only when this setter is called again.
        this.mRemoteConfig = remoteConfig;
        synchronized(this) {
            // Bit 0x2 appears only in mask 0x202, so only the visibility note text in mboundView8
            // is rebound.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0, the user view model, is the only observed slot. Events from any other slot are
        // ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeUserViewModel((de.obvovan.focus.user.profile_management.edit.ProfileEditUserViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeUserViewModel(de.obvovan.focus.user.profile_management.edit.ProfileEditUserViewModel UserViewModel, int fieldId) {
        // Maps each view model field id to the dirty bit that executeBindings checks: 0 marks the
        // whole object (0x1), 25 loading (0x4), 12 email (0x8), 15 Facebook (0x10), 44 Twitter
        // (0x20), 49 website (0x40), 1 about me (0x80) and 26 locations (0x100). Any other id
        // returns false and causes no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 25) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 12) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 15) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 44) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 49) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 1) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 26) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }



    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the same lock that the setters use means a change that
            // arrives during this pass sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String userViewModelAboutMe = null;
        java.lang.String remoteConfigProfileEditVisibleInPublicProfileNote = null;
        java.lang.String userViewModelTwitterUsername = null;
        java.lang.String userViewModelLocationsAsFormattedCsvString = null;
        int userViewModelLoadingBooleanTrueVisibleBooleanFalseGone = 0;
        java.lang.String userViewModelEmail = null;
        boolean userViewModelLoading = false;
        int userViewModelLocationsVisibility = 0;
        java.lang.String userViewModelFacebookUsername = null;
        int userViewModelLoadingBooleanTrueViewmodelIsLoadingConverterBooleanToColorInt2131099877Int0 = 0;
        java.lang.String userViewModelWebsiteUrl = null;
        // Reads both variables once, so the whole pass works on the same pair even if a setter
        // runs meanwhile.
        de.obvovan.focus.user.profile_management.edit.ProfileEditUserViewModel userViewModel = mUserViewModel;
        de.obvovan.focus.user.profile_management.ProfileRemoteConfig remoteConfig = mRemoteConfig;

        // 0x3fd is every bit from 0x1 to 0x200 except 0x2. For example, dirtyFlags 0x2 from
        // setRemoteConfig alone skips every view model read.
        if ((dirtyFlags & 0x3fdL) != 0) {


            // 0x205 means a new view model, a loading change (0x4) or a full invalidate. A null
            // view model leaves loading false.
            if ((dirtyFlags & 0x205L) != 0) {

                if (userViewModel != null) {
                    // read userViewModel.loading
                    userViewModelLoading = userViewModel.isLoading();
                }
                if((dirtyFlags & 0x205L) != 0) {
                    if(userViewModelLoading) {
                            dirtyFlags |= 0x800L;
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                            dirtyFlags |= 0x1000L;
                    }
                }
                if (userViewModelLoading) {
                        userViewModelLoadingBooleanTrueVisibleBooleanFalseGone = android.view.View.VISIBLE;
                } else {
                        userViewModelLoadingBooleanTrueVisibleBooleanFalseGone = android.view.View.GONE;
                }
                    // Resolves the color through mboundView1's context: the grey overlay color
                    // while loading, transparent otherwise.
                    userViewModelLoadingBooleanTrueViewmodelIsLoadingConverterBooleanToColorInt2131099877Int0 = ViewDataBinding.getColorFromResource(mboundView1, userViewModelLoading ? R.color.overlay_grey : android.R.color.transparent);
            }


            // Each property has its own mask, so an event for a single field reads only that
            // field. For example, field id 1 sets 0x80, and of all the masks only 0x281 matches.
            // So only aboutMe is read, and only mboundView6 gets new text.
            if ((dirtyFlags & 0x281L) != 0) {


                if (userViewModel != null) {
                    // read userViewModel.aboutMe
                    userViewModelAboutMe = userViewModel.getAboutMe();
                }
            }
            if ((dirtyFlags & 0x221L) != 0) {


                if (userViewModel != null) {
                    // read userViewModel.twitterUsername
                    userViewModelTwitterUsername = userViewModel.getTwitterUsername();
                }
            }
            if ((dirtyFlags & 0x209L) != 0) {


                if (userViewModel != null) {
                    // read userViewModel.email
                    userViewModelEmail = userViewModel.getEmail();
                }
            }
            if ((dirtyFlags & 0x211L) != 0) {


                if (userViewModel != null) {
                    // read userViewModel.facebookUsername
                    userViewModelFacebookUsername = userViewModel.getFacebookUsername();
                }
            }
            // The locations text and its visibility come from the same read. The view is VISIBLE
            // when StringUtils.isFilled accepts the text and GONE otherwise, and a null view model
            // leaves the text null.
            if ((dirtyFlags & 0x301L) != 0) {


                if (userViewModel != null) {
                    // read userViewModel.locationsAsFormattedCsvString
                    userViewModelLocationsAsFormattedCsvString = userViewModel.getLocationsAsFormattedCsvString();
                }


                // read StringUtils.isFilled(userViewModel.locationsAsFormattedCsvString)
                boolean userViewModelLocationsFilled = de.obvovan.focus.util.StringUtils.isFilled(userViewModelLocationsAsFormattedCsvString);
                if((dirtyFlags & 0x301L) != 0) {
                    if(userViewModelLocationsFilled) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }
                if (userViewModelLocationsFilled) {
                        userViewModelLocationsVisibility = android.view.View.VISIBLE;
                } else {
                        userViewModelLocationsVisibility = android.view.View.GONE;
                }
            }
            if ((dirtyFlags & 0x241L) != 0) {


                if (userViewModel != null) {
                    // read userViewModel.websiteUrl
                    userViewModelWebsiteUrl = userViewModel.getWebsiteUrl();
                }
            }
        }
        // Checked outside the view model block, so a remote config change alone still reaches the
        // note. A null config leaves the note text null.
        if ((dirtyFlags & 0x202L) != 0) {

                if (remoteConfig != null) {
                    // read remoteConfig.profileEditVisibleInPublicProfileNote
                    remoteConfigProfileEditVisibleInPublicProfileNote = remoteConfig.getProfileEditVisibleInPublicProfileNote();
                }
        }
        // While loading, the overlay frame gets the grey background, becomes clickable and shows
        // the progress bar. Otherwise it is transparent, not clickable, and the bar is GONE.
        if ((dirtyFlags & 0x205L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView1, androidx.databinding.adapters.Converters.convertColorToDrawable(userViewModelLoadingBooleanTrueViewmodelIsLoadingConverterBooleanToColorInt2131099877Int0));
            this.mboundView1.setClickable(userViewModelLoading);
            this.mboundView9.setVisibility(userViewModelLoadingBooleanTrueVisibleBooleanFalseGone);
        }
        if ((dirtyFlags & 0x209L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, userViewModelEmail);
        }
        // Only a full invalidate sets 0x200, so the verifiers, the Facebook and Twitter URL
        // prefixes, the text watchers and the unlimited line count of the note are applied once
        // per invalidateAll. Replacing the view model does not repeat this setup.
        if ((dirtyFlags & 0x200L) != 0) {

            de.obvovan.focus.util.TextInputVerifier.setVerifier(this.mboundView2, de.obvovan.focus.util.TextInputVerifier.createEmailVerifier());
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView2, null, null, null, mboundView2androidTextAttrChanged);
            de.obvovan.focus.util.TextDrawable.setTextViewTexDrawablePrefix(this.mboundView3, "https://www.facebook.com/");
            de.obvovan.focus.util.TextInputVerifier.setVerifier(this.mboundView3, de.obvovan.focus.util.TextInputVerifier.createFacebookUrlVerifier());
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView3, null, null, null, mboundView3androidTextAttrChanged);
            de.obvovan.focus.util.TextDrawable.setTextViewTexDrawablePrefix(this.mboundView4, "https://www.twitter.com/");
            de.obvovan.focus.util.TextInputVerifier.setVerifier(this.mboundView4, de.obvovan.focus.util.TextInputVerifier.createTwitterUrlVerifier());
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView4, null, null, null, mboundView4androidTextAttrChanged);
            de.obvovan.focus.util.TextInputVerifier.setVerifier(this.mboundView5, de.obvovan.focus.util.TextInputVerifier.createUrlVerifier());
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView5, null, null, null, mboundView5androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView6, null, null, null, mboundView6androidTextAttrChanged);
            this.mboundView8.setMaxLines(java.lang.Integer.MAX_VALUE);
        }
        if ((dirtyFlags & 0x211L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, userViewModelFacebookUsername);
        }
        if ((dirtyFlags & 0x221L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, userViewModelTwitterUsername);
        }
        if ((dirtyFlags & 0x241L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, userViewModelWebsiteUrl);
        }
        if ((dirtyFlags & 0x281L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, userViewModelAboutMe);
        }
        // Visibility and text are both taken from the same locations string read above.
        if ((dirtyFlags & 0x301L) != 0) {

            this.mboundView7.setVisibility(userViewModelLocationsVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, userViewModelLocationsAsFormattedCsvString);
        }
        if ((dirtyFlags & 0x202L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, remoteConfigProfileEditVisibleInPublicProfileNote);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
