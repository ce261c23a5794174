/*
 * Binds an article-editing form to its view model and a click handler, with two-way text binding.
 * The setters and observable change callbacks only set bits in mDirtyFlags and request a rebind.
 * executeBindings then takes those bits under the lock, reads only the view model values whose
 * masks match, and pushes them into the views. The first pass also installs the location click
 * listener and three text watchers. Their inverse listeners copy the typed title, article and
 * location text back into the view model, and location clicks go to the handler.
 */
package de.obvovan.focus.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import de.obvovan.focus.generated.callback.OnClickListener;

/**
 * Bit layout of mDirtyFlags: 0x1 means the view model was replaced or reported all properties, 0x2
 * the handler, 0x4, 0x8, 0x10 and 0x20 the view model fields 38, 11, 42 and 5, and 0x40 a full
 * invalidation.
 */
public class FragmentUgcEditArticleBindingImpl extends FragmentUgcEditArticleBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * The single click listener, created with source id 1; it routes clicks back into
     * _internalCallbackOnClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    /**
     * Title edit field, bound two-way to the view model's titleText and given the title verifier.
     */
    @NonNull
    private final com.google.android.material.textfield.TextInputEditText mboundView5;
    /**
     * Article edit field, bound two-way to the view model's articleText.
     */
    @NonNull
    private final com.google.android.material.textfield.TextInputEditText mboundView7;
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces this with 0x40 before
     * the first pass.
     */
    private long mDirtyFlags = -1L;

    public FragmentUgcEditArticleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots are mapped from the inflated view tree, bindings[0] through bindings[7],
        // which the private constructor then casts to their view types.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private FragmentUgcEditArticleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves one observable slot, index 0, which setViewModel fills
        // through updateRegistration.
        super(bindingComponent, root, 1
                , (android.widget.LinearLayout) bindings[1]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[2]
                , (androidx.core.widget.NestedScrollView) bindings[0]
                , (de.obvovan.focus.view.FocusSavingTextInputLayout) bindings[6]
                , (de.obvovan.focus.view.FocusSavingTextInputLayout) bindings[4]
        );
        this.location.setTag(null);
        this.locationEdit.setTag(null);
        this.locationText.setTag(null);
        this.mboundView5 = (com.google.android.material.textfield.TextInputEditText) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView7 = (com.google.android.material.textfield.TextInputEditText) bindings[7];
        this.mboundView7.setTag(null);
        this.nestedScrollView.setTag(null);
        this.reportEdit.setTag(null);
        this.titleEdit.setTag(null);
        // Links the root view to this binding so the binding can later be looked up from the view.
        setRootTag(root);
        // listeners
        mCallback5 = new OnClickListener(this, 1);
        // Marks everything dirty so the first executeBindings pass sets all texts and hints and
        // installs the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock guards mDirtyFlags, because setters and change callbacks can set bits while
        // executeBindings is taking them.
        synchronized (this) {
            // Assigns rather than ORs: 0x40 is part of every mask tested in executeBindings, so
            // this single bit forces all reads and writes.
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit is still waiting for executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Ids 20 and 48 select the handler and the view model; any other id returns false so the
        // caller knows this layout has no such variable. A value of the wrong type throws
        // ClassCastException at the cast.
        boolean variableSet = true;
        // handler
        if (20 == variableId) {
            setHandler((de.obvovan.focus.regio.ugc.edit_article.UgcEditArticleFragment) variable);
        // viewModel
        } else if (48 == variableId) {
            setViewModel((de.obvovan.focus.regio.ugc.edit_article.UgcEditArticleViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setHandler(@Nullable de.obvovan.focus.regio.ugc.edit_article.UgcEditArticleFragment Handler) {
        // Bit 0x2 is in none of the masks in executeBindings, so a new handler updates no view;
        // the click callback reads mHandler when the click happens.
        this.mHandler = Handler;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable de.obvovan.focus.regio.ugc.edit_article.UgcEditArticleViewModel ViewModel) {
        // Moves observation slot 0 to the new view model, so its property notifications reach
        // onFieldChange; passing null leaves the slot without an observed object.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(48);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is registered, so any other slot is ignored and returns false.
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((de.obvovan.focus.regio.ugc.edit_article.UgcEditArticleViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModel(de.obvovan.focus.regio.ugc.edit_article.UgcEditArticleViewModel ViewModel, int fieldId) {
        // Field id 0 stands for all properties and sets the same bit as replacing the view model.
        // For example, fieldId 42 sets 0x10, and of the masks in executeBindings only the title
        // mask 0x51 contains it, so only the title is reread. Unknown ids return false and request
        // nothing.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 38) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == 11) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == 42) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        } else if (fieldId == 5) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Taking and clearing the bits in one locked step means a change that arrives during
        // binding sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Copied into a local so the whole pass uses one view model even if setViewModel runs
        // meanwhile.
        de.obvovan.focus.regio.ugc.edit_article.UgcEditArticleViewModel viewModel = mViewModel;
        java.lang.String viewModelEditLocationText = null;
        boolean viewModelRegioLocationNameIsFilled = false;
        int viewModelRegioLocationNameIsFilledVISIBLEGONE = 0;
        java.lang.String articleDataConfigurationHint = null;
        java.lang.String viewModelRegioLocationName = null;
        java.lang.String viewModelTitleText = null;
        de.obvovan.focus.regio.ugc.UgcConfiguration.EditTextConfiguration viewModelEditArticleDataConfiguration = null;
        java.lang.String titleConfigurationHint = null;
        java.lang.String viewModelArticleText = null;
        de.obvovan.focus.util.TextInputVerifier titleInputVerifierTextInputVerifier = null;
        de.obvovan.focus.regio.ugc.UgcConfiguration.EditTextConfiguration viewModelEditTitleConfiguration1 = null;

        // 0x7d joins every view-model bit plus 0x40 but not 0x2, so a handler-only change skips
        // all reads.
        if ((dirtyFlags & 0x7dL) != 0) {


            // 0x51 reads the title when the view model is replaced, on full invalidation, or for
            // fieldId 42.
            if ((dirtyFlags & 0x51L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.titleText
                        viewModelTitleText = viewModel.getTitleText();
                    }
            }
            // 0x49 reads the edit-location text for the same two causes or for fieldId 11.
            if ((dirtyFlags & 0x49L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.editLocationText
                        viewModelEditLocationText = viewModel.getEditLocationText();
                    }
            }
            // 0x45 reads the location name for fieldId 38. Whether the name is filled decides the
            // visibility used later for locationEdit.
            if ((dirtyFlags & 0x45L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.regioLocationName
                        viewModelRegioLocationName = viewModel.getRegioLocationName();
                    }
                    // read StringUtils.isFilled(viewModel.regioLocationName)
                    viewModelRegioLocationNameIsFilled = de.obvovan.focus.util.StringUtils.isFilled(viewModelRegioLocationName);
                // 0x100 and 0x80 are ORed only into the local copy, not into mDirtyFlags.
                if((dirtyFlags & 0x45L) != 0) {
                    if(viewModelRegioLocationNameIsFilled) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                        }

                    // read StringUtils.isFilled(viewModel.regioLocationName) ? View.VISIBLE : View.GONE
                    viewModelRegioLocationNameIsFilledVISIBLEGONE = ((viewModelRegioLocationNameIsFilled) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Configurations and hints are read only when the view model is replaced or on full
            // invalidation; no field id maps to them.
            if ((dirtyFlags & 0x41L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.editArticleDataConfiguration
                        viewModelEditArticleDataConfiguration = viewModel.getEditArticleDataConfiguration();
                        // read viewModel.editTitleConfiguration
                        viewModelEditTitleConfiguration1 = viewModel.getEditTitleConfiguration();
                    }


                    if (viewModelEditArticleDataConfiguration != null) {
                        // read viewModel.editArticleDataConfiguration.hint
                        articleDataConfigurationHint = viewModelEditArticleDataConfiguration.getHint();
                    }


                    if (viewModelEditTitleConfiguration1 != null) {
                        // read viewModel.editTitleConfiguration.hint
                        titleConfigurationHint = viewModelEditTitleConfiguration1.getHint();
                    }


                    // read de.obvovan.focus.regio.ugc.UgcTextInputVerifier.createTextInputVerifier(viewModel.editTitleConfiguration)
                    titleInputVerifierTextInputVerifier = de.obvovan.focus.regio.ugc.UgcTextInputVerifier.createTextInputVerifier(viewModelEditTitleConfiguration1);
            }
            // 0x61 reads the article text for fieldId 5.
            if ((dirtyFlags & 0x61L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.articleText
                        viewModelArticleText = viewModel.getArticleText();
                    }
            }
        }

        // Only a full invalidation installs the listeners. They stay attached across later partial
        // passes.
        if ((dirtyFlags & 0x40L) != 0) {

            this.location.setOnClickListener(mCallback5);
            // Each watcher is given only an InverseBindingListener, so every text change runs the
            // matching attrChanged listener below, which writes the text into the view model.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.locationText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, locationTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView5, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, titleTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView7, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, articleTextAttrChanged);
        }
        if ((dirtyFlags & 0x49L) != 0) {

            // TextViewBindingAdapter.setText leaves the view alone when the text is unchanged, so
            // a value the watcher just wrote back does not reset the cursor.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.locationEdit, viewModelEditLocationText);
        }
        if ((dirtyFlags & 0x45L) != 0) {

            // locationEdit shows only while the location name is filled; otherwise it is GONE and
            // takes no space.
            this.locationEdit.setVisibility(viewModelRegioLocationNameIsFilledVISIBLEGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.locationText, viewModelRegioLocationName);
        }
        if ((dirtyFlags & 0x51L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, viewModelTitleText);
        }
        if ((dirtyFlags & 0x41L) != 0) {

            // Title verifier and both hints come from the values read under mask 0x41.
            de.obvovan.focus.util.TextInputVerifier.setVerifier(this.mboundView5, titleInputVerifierTextInputVerifier);
            this.reportEdit.setHint(articleDataConfigurationHint);
            this.titleEdit.setHint(titleConfigurationHint);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, viewModelArticleText);
        }
    }
    // Listener Stub Implementations
    // callback impl #1
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // handler
        de.obvovan.focus.regio.ugc.edit_article.UgcEditArticleFragment handler = mHandler;
        // handler != null
        boolean handlerJavaLangObjectNull = false;



        // Before setHandler is called, or after it is set to null, a location click does nothing.
        handlerJavaLangObjectNull = (handler) != (null);
        if (handlerJavaLangObjectNull) {




            handler.onLocationClicked();
        }
    }
    /**
     * Inverse of the location binding: copies the locationText content into the view model's
     * regioLocationName.
     */
    private InverseBindingListener locationTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.regioLocationName
            // viewModel
            de.obvovan.focus.regio.ugc.edit_article.UgcEditArticleViewModel viewModel = mViewModel;
            // viewModel.regioLocationName
            java.lang.String viewModelRegioLocationNameLocationTextandroidTextAttrChanged = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // text of locationText
            java.lang.CharSequence locationTextGetTextCharSequence = null;
            // (text of locationText)
            java.lang.CharSequence locationTextAndroidTextAttrChangedlocationTextGetTextCharSequence = null;
            // text of locationText != null
            boolean locationTextGetTextJavaLangObjectNull = false;



            locationTextGetTextCharSequence = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(locationText);
            locationTextAndroidTextAttrChangedlocationTextGetTextCharSequence = locationTextGetTextCharSequence;
            locationTextGetTextJavaLangObjectNull = (locationTextAndroidTextAttrChangedlocationTextGetTextCharSequence) != (null);
            // A null text leaves the value null, so null rather than an empty string is passed on.
            if (locationTextGetTextJavaLangObjectNull) {


                viewModelRegioLocationNameLocationTextandroidTextAttrChanged = (locationTextAndroidTextAttrChangedlocationTextGetTextCharSequence).toString();
            }

            viewModelJavaLangObjectNull = (viewModel) != (null);
            // Without a view model the typed text is not stored anywhere.
            if (viewModelJavaLangObjectNull) {




                viewModel.setRegioLocationName(((java.lang.String) viewModelRegioLocationNameLocationTextandroidTextAttrChanged));
            }
        }
    };
    /**
     * Inverse of the title binding: copies the title field's text into the view model's titleText.
     */
    private InverseBindingListener titleTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.titleText
            // viewModel
            de.obvovan.focus.regio.ugc.edit_article.UgcEditArticleViewModel viewModel = mViewModel;
            // viewModel.titleText
            java.lang.String viewModelTitleTextMboundView5androidTextAttrChanged = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // text of mboundView5
            java.lang.CharSequence mboundView5GetTextCharSequence = null;
            // (text of mboundView5)
            java.lang.CharSequence mboundView5AndroidTextAttrChangedmboundView5GetTextCharSequence = null;
            // text of mboundView5 != null
            boolean mboundView5GetTextJavaLangObjectNull = false;



            mboundView5GetTextCharSequence = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView5);
            mboundView5AndroidTextAttrChangedmboundView5GetTextCharSequence = mboundView5GetTextCharSequence;
            mboundView5GetTextJavaLangObjectNull = (mboundView5AndroidTextAttrChangedmboundView5GetTextCharSequence) != (null);
            if (mboundView5GetTextJavaLangObjectNull) {


                viewModelTitleTextMboundView5androidTextAttrChanged = (mboundView5AndroidTextAttrChangedmboundView5GetTextCharSequence).toString();
            }

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                // Text typed while no view model is set is dropped here.
                viewModel.setTitleText(((java.lang.String) viewModelTitleTextMboundView5androidTextAttrChanged));
            }
        }
    };
    /**
     * Inverse of the article binding: copies the article field's text into the view model's
     * articleText.
     */
    private InverseBindingListener articleTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.articleText
            // viewModel
            de.obvovan.focus.regio.ugc.edit_article.UgcEditArticleViewModel viewModel = mViewModel;
            // viewModel.articleText
            java.lang.String viewModelArticleTextMboundView7androidTextAttrChanged = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // text of mboundView7
            java.lang.CharSequence mboundView7GetTextCharSequence = null;
            // (text of mboundView7)
            java.lang.CharSequence mboundView7AndroidTextAttrChangedmboundView7GetTextCharSequence = null;
            // text of mboundView7 != null
            boolean mboundView7GetTextJavaLangObjectNull = false;



            mboundView7GetTextCharSequence = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView7);
            mboundView7AndroidTextAttrChangedmboundView7GetTextCharSequence = mboundView7GetTextCharSequence;
            mboundView7GetTextJavaLangObjectNull = (mboundView7AndroidTextAttrChangedmboundView7GetTextCharSequence) != (null);
            if (mboundView7GetTextJavaLangObjectNull) {


                viewModelArticleTextMboundView7androidTextAttrChanged = (mboundView7AndroidTextAttrChangedmboundView7GetTextCharSequence).toString();
            }

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                // Same rule as the other two listeners: null text yields a null value, and without
                // a view model the change is dropped.
                viewModel.setArticleText(((java.lang.String) viewModelArticleTextMboundView7androidTextAttrChanged));
            }
        }
    };
}
