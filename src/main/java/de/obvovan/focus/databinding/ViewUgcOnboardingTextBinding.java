/*
 * Declares the onboarding text binding: two text views exposed as final fields and one bound
 * configuration whose setter the subclass implements. The constructor only stores the views it is
 * handed.
 */
package de.obvovan.focus.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import de.obvovan.focus.regio.ugc.UgcConfiguration;

/**
 * The onboarding text of the reader-article flow: a headline and an explanation from the
 * configuration.
 */
public abstract class ViewUgcOnboardingTextBinding extends ViewDataBinding {
    @NonNull
    public final TextView ugcOnboardingHeadline;

    @NonNull
    public final TextView ugcOnboardingText;

    /**
     * The subclass reads this on every rebind to fill both text views.
     */
    @Bindable
    protected UgcConfiguration mConfiguration;

    protected ViewUgcOnboardingTextBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView ugcOnboardingHeadline, TextView ugcOnboardingText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ugcOnboardingHeadline = ugcOnboardingHeadline;
        this.ugcOnboardingText = ugcOnboardingText;
    }

    public abstract void setConfiguration(@Nullable UgcConfiguration Configuration);
}
