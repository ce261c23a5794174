/*
 * Binds a Facebook native ad to the article ad box, whose root is the NativeAdLayout. The setters
 * store a value, set a dirty bit (0x1 for the ad, 0x2 for the overhead flag) and request a rebind;
 * invalidateAll sets 0x8. executeBindings consumes the bits, rewriting the text views when 0x1 or
 * 0x8 is set and the overhead's visibility when 0x2 or 0x8 is set. After its initializer,
 * mDirtyFlags is read and written only under the instance lock.
 */
package de.obvovan.focus.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import de.obvovan.focus.R;

public class ViewFacebookNativeArticleAdBoxBindingImpl extends ViewFacebookNativeArticleAdBoxBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Layout id to slot index for the six views found by id, which fill slots 5 to 10 after the
     * expression views at slots 0 to 4.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(2131427428, 5);
        sViewsWithIds.put(R.id.image, 6);
        sViewsWithIds.put(2131427427, 7);
        sViewsWithIds.put(2131427528, 8);
        sViewsWithIds.put(2131427545, 9);
        sViewsWithIds.put(2131427432, 10);
    }
    /**
     * The text view at slot 1 that receives the ad's sponsored translation.
     */
    private final android.widget.TextView mboundView1;

    public ViewFacebookNativeArticleAdBoxBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Gathers the layout's 11 views into a slot array, which the private constructor casts and
        // passes up.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ViewFacebookNativeArticleAdBoxBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root NativeAdLayout (nativeAdContainer), slot 2 the button, slot 3 the
        // overhead and slot 4 the headline. Slots 5 to 10 hold attributes, image, the ad choices
        // container, the barrier, the bottom border and the progress bar.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.ProgressBar) bindings[10]
            , (androidx.constraintlayout.widget.Barrier) bindings[8]
            , (android.view.View) bindings[9]
            , (com.google.android.material.button.MaterialButton) bindings[2]
            , (de.obvovan.focus.view.AutoScalableTextView) bindings[4]
            , (com.facebook.ads.MediaView) bindings[6]
            , (com.facebook.ads.NativeAdLayout) bindings[0]
            , (de.obvovan.focus.view.AutoScalableTextView) bindings[3]
            );
        // Clears the lookup tags on the bound views so their tag property is free once mapping is
        // done.
        this.callToActionButton.setTag(null);
        this.headline.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.nativeAdContainer.setTag(null);
        this.overhead.setTag(null);
        // Ties the root view to this binding so it can be looked up from the view.
        setRootTag(root);
        // First full pass: with the initial null ad and false flag, every text view gets null and
        // the overhead is set to GONE.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x8 rather than ORing it in; that bit matches both the 0x9 and 0xa
                // masks, so the whole box is refreshed.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while bits set by the setters or by invalidateAll are still waiting for
        // executeBindings.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setOverheadVisible(boolean OverheadVisible) {
        this.mOverheadVisible = OverheadVisible;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
            if (de.obvovan.focus.BR.nativeAd == variableId) {
                setNativeAd((com.facebook.ads.NativeAdBase) variable);
            }
            else if (de.obvovan.focus.BR.viewModel == variableId) {
                setViewModel((de.obvovan.focus.advertising.facebook.FacebookNativeAdViewModel) variable);
            }
            else if (de.obvovan.focus.BR.overheadVisible == variableId) {
                setOverheadVisible((boolean) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setNativeAd(com.facebook.ads.NativeAdBase NativeAd) {
        this.mNativeAd = NativeAd;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }
    @Override
    public void setViewModel(de.obvovan.focus.advertising.facebook.FacebookNativeAdViewModel ViewModel) {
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
        // Copies and resets the flags under the lock, so a setter running during the pass leaves
        // bits for the next rebind.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.facebook.ads.NativeAdBase nativeAd = mNativeAd;
        boolean adBodyTextNotNull = false;
        java.lang.String advertiserNameMNativeAdNullStringNativeAdGetAdvertiserName = null;
        boolean overheadVisible = mOverheadVisible;
        boolean adHeadlineNotNull = false;
        java.lang.String adHeadlineString = null;
        java.lang.String adCallToActionString = null;
        java.lang.String adSocialContextMNativeAdNullStringNativeAdGetAdSocialContext = null;
        java.lang.String adBodyTextOrSocialContext = null;
        java.lang.String adBodyTextString = null;
        java.lang.String adHeadlineOrAdvertiserName = null;
        java.lang.String nativeAdAdSponsoredTranslation = null;

        // Ad reads happen only on bit 0x1 or 0x8. A null ad keeps every string null, which blanks
        // all four text views.
        if ((dirtyFlags & 0x9L) != 0) {

                if (nativeAd != null) {
                    // read nativeAd.adHeadline
                    adHeadlineString = nativeAd.getAdHeadline();
                    // read nativeAd.adCallToAction
                    adCallToActionString = nativeAd.getAdCallToAction();
                    // read nativeAd.adBodyText
                    adBodyTextString = nativeAd.getAdBodyText();
                    // read nativeAd.sponsoredTranslation
                    nativeAdAdSponsoredTranslation = nativeAd.getSponsoredTranslation();
                }

                // read adHeadline != null
                adHeadlineNotNull = ((adHeadlineString) != (null)) ? true : false;
                // read adBodyText != null
                adBodyTextNotNull = ((adBodyTextString) != (null)) ? true : false;
            // A null headline sets bit 0x100, so the advertiser name is fetched below.
            if ((dirtyFlags & 0x9L) != 0) {
                if (adHeadlineNotNull) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            // A null body text sets bit 0x40, so the social context is fetched below.
            if ((dirtyFlags & 0x9L) != 0) {
                if (adBodyTextNotNull) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
        }
        if ((dirtyFlags & 0xaL) != 0) {
            if ((dirtyFlags & 0xaL) != 0) {
                if (overheadVisible) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
        }
        // Example: when the headline and body are both null, bits 0x100 and 0x40 are set, and both
        // getAdvertiserName and getAdSocialContext are called.
        if ((dirtyFlags & 0x100L) != 0) {
                if (nativeAd != null) {
                    // read nativeAd.advertiserName
                    advertiserNameMNativeAdNullStringNativeAdGetAdvertiserName = nativeAd.getAdvertiserName();
                }
        }
        if ((dirtyFlags & 0x40L) != 0) {
                if (nativeAd != null) {
                    // read nativeAd.adSocialContext
                    adSocialContextMNativeAdNullStringNativeAdGetAdSocialContext = nativeAd.getAdSocialContext();
                }
        }

        // The overhead gets the headline or else the advertiser name; the headline view gets the
        // body text or else the social context.
        if ((dirtyFlags & 0x9L) != 0) {
                // read adBodyText != null ? adBodyText : adSocialContext
                adBodyTextOrSocialContext = ((adBodyTextNotNull) ? (adBodyTextString) : (adSocialContextMNativeAdNullStringNativeAdGetAdSocialContext));
                // read adHeadline != null ? adHeadline : advertiserName
                adHeadlineOrAdvertiserName = ((adHeadlineNotNull) ? (adHeadlineString) : (advertiserNameMNativeAdNullStringNativeAdGetAdvertiserName));
        }
        // Runs on bit 0x1 or 0x8. Example: flags of 0x2 give 0x2 & 0x9 = 0, so this block is
        // skipped.
        if ((dirtyFlags & 0x9L) != 0) {
            // content descriptions need API level 4
            if(getBuildSdkInt() >= 4) {

                this.callToActionButton.setContentDescription(adCallToActionString);
            }
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.callToActionButton, adCallToActionString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.headline, adBodyTextOrSocialContext);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, nativeAdAdSponsoredTranslation);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.overhead, adHeadlineOrAdvertiserName);
        }
        // Runs on bit 0x2 or 0x8; GONE removes the overhead from layout instead of just hiding it.
        if ((dirtyFlags & 0xaL) != 0) {

            this.overhead.setVisibility(((overheadVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE)));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
