/*
 * Binds a Facebook native ad to a card of views with the same slot layout and rules as the other
 * teaser binding. The setters store a value, set a dirty bit and request a rebind, and
 * executeBindings then consumes the bits. Bit 0x1 means a new ad, 0x2 a new overhead flag and 0x8
 * a full refresh. Text updates test 0x9 and the visibility update tests 0xa, so each change
 * touches only the views it affects. After its initializer, mDirtyFlags is read and written only
 * under the instance lock.
 */
package de.obvovan.focus.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import de.obvovan.focus.R;

public class ViewFacebookNativeAdTeaserBindingXlargeImpl extends ViewFacebookNativeAdTeaserBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Layout id to slot index for the views located by id, which fill slots 5 to 10; slots 0 to 4
     * hold the views that have binding expressions.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(2131428470, 5);
        sViewsWithIds.put(2131427428, 6);
        sViewsWithIds.put(R.id.image, 7);
        sViewsWithIds.put(2131427427, 8);
        sViewsWithIds.put(2131427528, 9);
        sViewsWithIds.put(2131427432, 10);
    }
    /**
     * The root card at slot 0 and the text view at slot 1 that receives the sponsored translation.
     */
    private final com.google.android.material.card.MaterialCardView mboundView0;
    private final android.widget.TextView mboundView1;

    public ViewFacebookNativeAdTeaserBindingXlargeImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings scans the layout into an 11-slot array, and the private constructor then
        // casts each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ViewFacebookNativeAdTeaserBindingXlargeImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[8]
            , (android.view.View) bindings[6]
            , (android.widget.ProgressBar) bindings[10]
            , (androidx.constraintlayout.widget.Barrier) bindings[9]
            , (com.google.android.material.button.MaterialButton) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (com.facebook.ads.MediaView) bindings[7]
            , (com.facebook.ads.NativeAdLayout) bindings[5]
            , (android.widget.TextView) bindings[2]
            , null
            );
        // Removes the lookup tags from the bound views so their tag property is free for other
        // uses.
        this.callToActionButton.setTag(null);
        this.headline.setTag(null);
        this.mboundView0 = (com.google.android.material.card.MaterialCardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.overhead.setTag(null);
        // Associates the root view with this binding so it can be retrieved from the view.
        setRootTag(root);
        // Schedules the first full pass, so the views are filled without waiting for a setter.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags with 0x8, a bit that satisfies both the 0x9 and 0xa masks,
                // so the next pass refreshes text and visibility together.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True until executeBindings has consumed every bit set by the setters or by
        // invalidateAll.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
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
    public void setOverheadVisible(boolean OverheadVisible) {
        this.mOverheadVisible = OverheadVisible;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(33);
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
        // Copies and clears the flags in one locked step, so bits set by a setter during this pass
        // are kept for the next rebind.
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

        // Ad-related reads happen only on bit 0x1 or 0x8. With a null ad every string stays null
        // and the text views are cleared.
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
            // A missing headline sets bit 0x100, which makes the advertiser name be fetched below.
            if ((dirtyFlags & 0x9L) != 0) {
                if (adHeadlineNotNull) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            // A missing body text sets bit 0x40, which makes the social context be fetched below.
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
        // Example: headline "Sale" and a null body give bits 0x200 and 0x40, so only
        // getAdSocialContext is called.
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

        // The overhead shows the headline, falling back to the advertiser name; the headline view
        // shows the body text, falling back to the social context.
        if ((dirtyFlags & 0x9L) != 0) {
                // read adBodyText != null ? adBodyText : adSocialContext
                adBodyTextOrSocialContext = ((adBodyTextNotNull) ? (adBodyTextString) : (adSocialContextMNativeAdNullStringNativeAdGetAdSocialContext));
                // read adHeadline != null ? adHeadline : advertiserName
                adHeadlineOrAdvertiserName = ((adHeadlineNotNull) ? (adHeadlineString) : (advertiserNameMNativeAdNullStringNativeAdGetAdvertiserName));
        }
        // Example: after invalidateAll the flags are 0x8, and 0x8 & 0x9 = 0x8 is non-zero, so all
        // text views and the content description are rewritten.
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
        // VISIBLE when the flag is true; otherwise GONE, so the overhead takes up no layout space.
        if ((dirtyFlags & 0xaL) != 0) {

            this.overhead.setVisibility(((overheadVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE)));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
