/*
 * Binds a native ad and an overhead visibility flag to the teaser card. The setters set dirty bits
 * (ad 0x1, visibility 0x2, full pass 0x8), and executeBindings tests mask 0x9 to refresh texts and
 * mask 0xa to refresh visibility. Higher bits, added only to the local copy of the flags, record
 * whether the ad's headline and body text were null. They decide whether the advertiser name or
 * social context is fetched as a fallback. The overhead view shows the headline or the advertiser
 * name, and the headline view shows the body text or the social context.
 */
package de.obvovan.focus.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import de.obvovan.focus.R;
import com.google.android.material.card.MaterialCardView;

import de.obvovan.focus.BR;
import de.obvovan.focus.advertising.facebook.FacebookNativeAdViewModel;

public class ViewFacebookNativeAdTeaserBindingImpl extends ViewFacebookNativeAdTeaserBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Six views are found by id rather than by binding tag, and fill indices 5 to 10 of the
        // eleven-slot array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131428470, 5);
        sViewsWithIds.put(2131427428, 6);
        sViewsWithIds.put(R.id.image, 7);
        sViewsWithIds.put(2131429148, 8);
        sViewsWithIds.put(2131427427, 9);
        sViewsWithIds.put(2131427432, 10);
    }
    @NonNull
    private final MaterialCardView mboundView0;
    @NonNull
    private final TextView mboundView1;

    public ViewFacebookNativeAdTeaserBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots: root card 0, sponsored label 1, overhead 2, button 3, headline 4, then the
        // six id-found views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ViewFacebookNativeAdTeaserBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the abstract constructor; the barrier slot gets null.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[9]
            , (android.view.View) bindings[6]
            , (android.widget.ProgressBar) bindings[10]
            , null
            , (com.google.android.material.button.MaterialButton) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (com.facebook.ads.MediaView) bindings[7]
            , (com.facebook.ads.NativeAdLayout) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.RelativeLayout) bindings[8]
            );
        this.callToActionButton.setTag(null);
        this.headline.setTag(null);
        this.mboundView0 = (MaterialCardView) bindings[0];
        // The root card gets the plain tag "banner" instead of null. setRootTag keeps the binding
        // under a keyed tag, so getTag() on the card still returns "banner".
        this.mboundView0.setTag("banner");
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.overhead.setTag(null);
        setRootTag(root);
        // Sets the full-pass bit, so the first pass writes all texts and the overhead visibility.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is in both masks, 0x9 and 0xa, so one full pass refreshes the ad texts and
                // the visibility.
                mDirtyFlags = 0x8L;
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
            if (BR.nativeAd == variableId) {
                setNativeAd((com.facebook.ads.NativeAdBase) variable);
            }
            else if (BR.viewModel == variableId) {
                setViewModel((FacebookNativeAdViewModel) variable);
            }
            else if (BR.overheadVisible == variableId) {
                // The boolean cast unboxes, so a null or non-Boolean value throws.
                setOverheadVisible((boolean) variable);
            }
            else {
                // Any other id is reported as not belonging to this layout.
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setNativeAd(@Nullable com.facebook.ads.NativeAdBase NativeAd) {
        this.mNativeAd = NativeAd;
        synchronized(this) {
            // Bit 0x1 enters only the text branches, which use mask 0x9.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable FacebookNativeAdViewModel ViewModel) {
    }
    @Override
    public void setOverheadVisible(boolean overheadVisible) {
        this.mOverheadVisible = overheadVisible;
        synchronized(this) {
            // Bit 0x2 enters only the visibility branches (mask 0xa), so toggling the overhead
            // does not read the ad again.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the lock, so concurrent setters mark the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Both variables are read once into locals, so the whole pass works from one consistent ad
        // and flag.
        com.facebook.ads.NativeAdBase nativeAd = mNativeAd;
        boolean overheadVisible = mOverheadVisible;
        java.lang.String nativeAdGetAdHeadline = null;
        java.lang.String nativeAdGetAdCallToAction = null;
        java.lang.String nativeAdGetAdBodyText = null;
        java.lang.String nativeAdGetSponsoredTranslation = null;
        java.lang.String nativeAdGetAdvertiserName = null;
        java.lang.String nativeAdGetAdSocialContext = null;
        boolean nativeAdGetAdHeadlineJavaLangObjectNull = false;
        boolean nativeAdGetAdBodyTextJavaLangObjectNull = false;
        int overheadVisibility = 0;
        java.lang.String headlineText = null;
        java.lang.String overheadText = null;

        // Example: after setNativeAd alone, dirtyFlags is 0x1, and 0x1 & 0x9 is nonzero, so the
        // primary strings are read.
        if ((dirtyFlags & 0x9L) != 0) {

                // With a null ad all four strings stay null and both null checks come out false.
                // The fallback branches then run but have no ad to read, so every text is cleared.
                if (nativeAd != null) {
                    // read nativeAd.getAdHeadline()
                    nativeAdGetAdHeadline = nativeAd.getAdHeadline();
                    // read nativeAd.getAdCallToAction()
                    nativeAdGetAdCallToAction = nativeAd.getAdCallToAction();
                    // read nativeAd.getAdBodyText()
                    nativeAdGetAdBodyText = nativeAd.getAdBodyText();
                    // read nativeAd.getSponsoredTranslation()
                    nativeAdGetSponsoredTranslation = nativeAd.getSponsoredTranslation();
                }

                // read nativeAd.getAdHeadline() != null
                nativeAdGetAdHeadlineJavaLangObjectNull = (nativeAdGetAdHeadline) != (null);
                // read nativeAd.getAdBodyText() != null
                nativeAdGetAdBodyTextJavaLangObjectNull = (nativeAdGetAdBodyText) != (null);
            // Bits added here live only in the local copy. 0x200 or 0x100 marks the headline as
            // present or absent, and 0x80 or 0x40 marks the body text as present or absent.
            if((dirtyFlags & 0x9L) != 0) {
                if(nativeAdGetAdHeadlineJavaLangObjectNull) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            if((dirtyFlags & 0x9L) != 0) {
                if(nativeAdGetAdBodyTextJavaLangObjectNull) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
        }

        // False hides the overhead with GONE, so it takes no layout space; true makes it VISIBLE.
        if ((dirtyFlags & 0xaL) != 0) {

                if((dirtyFlags & 0xaL) != 0) {
                    if(overheadVisible) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }

            // read overheadVisible ? View.VISIBLE : View.GONE
            overheadVisibility = (overheadVisible) ? android.view.View.VISIBLE : android.view.View.GONE;
        }

        // the fallbacks are only read when the preferred text is missing
        if ((dirtyFlags & 0x100L) != 0) {

                // The advertiser name is fetched only when the headline was null (bit 0x100), so a
                // present headline costs no extra call.
                if (nativeAd != null) {
                    // read nativeAd.getAdvertiserName()
                    nativeAdGetAdvertiserName = nativeAd.getAdvertiserName();
                }
        }
        if ((dirtyFlags & 0x40L) != 0) {

                // The social context is fetched only when the body text was null (bit 0x40).
                if (nativeAd != null) {
                    // read nativeAd.getAdSocialContext()
                    nativeAdGetAdSocialContext = nativeAd.getAdSocialContext();
                }
        }

        // Example: headline "A", body null, social context "B" gives overhead "A" and headline
        // view "B". A null headline would make the overhead show the advertiser name.
        if ((dirtyFlags & 0x9L) != 0) {

            // read nativeAd.getAdBodyText() != null ? nativeAd.getAdBodyText() : nativeAd.getAdSocialContext()
            headlineText = ((nativeAdGetAdBodyTextJavaLangObjectNull) ? (nativeAdGetAdBodyText) : (nativeAdGetAdSocialContext));
            // read nativeAd.getAdHeadline() != null ? nativeAd.getAdHeadline() : nativeAd.getAdvertiserName()
            overheadText = ((nativeAdGetAdHeadlineJavaLangObjectNull) ? (nativeAdGetAdHeadline) : (nativeAdGetAdvertiserName));
        }
        if ((dirtyFlags & 0x9L) != 0) {

            // On builds that pass this SDK check, the button's content description mirrors its
            // call-to-action text.
            if(getBuildSdkInt() >= 4) {
                this.callToActionButton.setContentDescription(nativeAdGetAdCallToAction);
            }
            // Texts are written only when the ad changed or on a full pass; a null string clears
            // the view.
            TextViewBindingAdapter.setText(this.callToActionButton, nativeAdGetAdCallToAction);
            TextViewBindingAdapter.setText(this.headline, headlineText);
            // The unnamed label at index 1 shows the ad's sponsored text.
            TextViewBindingAdapter.setText(this.mboundView1, nativeAdGetSponsoredTranslation);
            TextViewBindingAdapter.setText(this.overhead, overheadText);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            // Only mask 0xa reaches here, so binding a new ad alone leaves the current overhead
            // visibility as it is.
            this.overhead.setVisibility(overheadVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): nativeAd
        flag 1 (0x2L): overheadVisible
        flag 3 (0x8L): null
    flag mapping end*/
}
