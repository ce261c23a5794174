/*
 * Declares the binding for the native article ad box. It holds the ad and the overhead flag that a
 * subclass binds, exposes the views callers need, and inflate builds the concrete binding from its
 * layout.
 */
package de.obvovan.focus.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class ViewFacebookNativeArticleAdBoxBinding extends ViewDataBinding {
    /**
     * State read by the subclass's executeBindings; mOverheadVisible starts false and mNativeAd
     * starts null until the setters run.
     */
    protected boolean mOverheadVisible;
    protected com.facebook.ads.NativeAdBase mNativeAd;
    public final View bottomBorder;
    public final com.google.android.material.button.MaterialButton callToActionButton;
    public final de.obvovan.focus.view.AutoScalableTextView headline;
    public final com.facebook.ads.NativeAdLayout nativeAdContainer;
    public final de.obvovan.focus.view.AutoScalableTextView overhead;

    /**
     * Receives ten views from the subclass's slot array and stores five of them as public fields;
     * the button argument becomes callToActionButton.
     */
    protected ViewFacebookNativeArticleAdBoxBinding(Object _bindingComponent, View _root, int _localFieldCount,
        android.widget.LinearLayout adChoicesContainer, androidx.constraintlayout.widget.ConstraintLayout attributes,
        android.widget.ProgressBar progressBar, androidx.constraintlayout.widget.Barrier borderBarrier,
        View bottomBorder, com.google.android.material.button.MaterialButton button, de.obvovan.focus.view.AutoScalableTextView headline,
        com.facebook.ads.MediaView image, com.facebook.ads.NativeAdLayout nativeAdContainer, de.obvovan.focus.view.AutoScalableTextView overhead
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomBorder = bottomBorder;
        this.callToActionButton = button;
        this.headline = headline;
        this.nativeAdContainer = nativeAdContainer;
        this.overhead = overhead;
    }
    /**
     * ViewFacebookNativeArticleAdBoxBindingImpl stores each value, marks it dirty and schedules a
     * rebind rather than updating the views directly.
     */
    public abstract void setOverheadVisible(boolean OverheadVisible);
    public abstract void setNativeAd(com.facebook.ads.NativeAdBase NativeAd);
    public abstract void setViewModel(de.obvovan.focus.advertising.facebook.FacebookNativeAdViewModel ViewModel);

    /**
     * Inflates view_facebook_native_article_ad_box with the default binding component; root and
     * attachToRoot act as they do in LayoutInflater.inflate.
     */
    @NonNull
    public static ViewFacebookNativeArticleAdBoxBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return ((ViewFacebookNativeArticleAdBoxBinding) ViewDataBinding.inflateInternal(inflater, de.obvovan.focus.R.layout.view_facebook_native_article_ad_box, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent()));
    }
}
