/*
 * Abstract binding for a native ad teaser card built on the Facebook Audience Network types. It
 * keeps the ad container, the call-to-action button, the headline and the overhead text views,
 * plus the bound native ad and the overhead visibility flag, for an implementation to write into
 * those views. The static inflate creates the layout through the default binding component and
 * returns the matching binding.
 */
package de.obvovan.focus.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.facebook.ads.NativeAdBase;

import de.obvovan.focus.advertising.facebook.FacebookNativeAdViewModel;

public abstract class ViewFacebookNativeAdTeaserBinding extends ViewDataBinding {
    /**
     * The ad whose headline, body, call-to-action and sponsored texts are copied into the views
     * when bindings execute.
     */
    protected NativeAdBase mNativeAd;
    /**
     * Decides whether the overhead text is shown; it defaults to false, which the implementation
     * turns into GONE.
     */
    protected boolean mOverheadVisible;
    @NonNull
    public final View adContainer;
    @NonNull
    public final com.google.android.material.button.MaterialButton callToActionButton;
    @NonNull
    public final TextView headline;
    @NonNull
    public final TextView overhead;

    /**
     * The barrier may be null: the shown implementation passes null for it, and it is not stored.
     */
    protected ViewFacebookNativeAdTeaserBinding(Object _bindingComponent, View _root, int _localFieldCount, @NonNull LinearLayout ad, @NonNull View adContainer, @NonNull ProgressBar adLoading, @Nullable androidx.constraintlayout.widget.Barrier barrier, @NonNull com.google.android.material.button.MaterialButton callToActionButton, @NonNull TextView headline, @NonNull com.facebook.ads.MediaView image, @NonNull com.facebook.ads.NativeAdLayout infoWrapper, @NonNull TextView overhead, @NonNull RelativeLayout teaser) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adContainer = adContainer;
        this.callToActionButton = callToActionButton;
        this.headline = headline;
        this.overhead = overhead;
    }

    /**
     * The implementation stores the ad, sets dirty bit 0x1 and requests a rebind.
     */
    public abstract void setNativeAd(@Nullable com.facebook.ads.NativeAdBase nativeAd);

    /**
     * The implementation stores the flag, sets dirty bit 0x2 and requests a rebind.
     */
    public abstract void setOverheadVisible(boolean overheadVisible);

    public abstract void setViewModel(@Nullable FacebookNativeAdViewModel viewModel);

    @NonNull
    public static ViewFacebookNativeAdTeaserBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return ((ViewFacebookNativeAdTeaserBinding) ViewDataBinding.inflateInternal(inflater, de.obvovan.focus.R.layout.view_facebook_native_ad_teaser, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent()));
    }
}
