/*
 * Holds the views and variables of an offboarding screen: a container, an image and a text
 * container, plus a user view model, a handler and a configuration. Concrete subclasses implement
 * the three setters and pass these variables on when binding.
 */
package de.obvovan.focus.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import de.obvovan.focus.regio.ugc.UgcConfiguration;
import de.obvovan.focus.regio.ugc.UgcOffboardingFragment;
import de.obvovan.focus.regio.ugc.UgcOffboardingUserViewModel;

public abstract class FragmentUgcOffboardingBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final android.widget.ImageView offboardingImage;
    @NonNull
    public final FrameLayout ugcOffboardingTextContainer;
    /**
     * User view model, which implementations can observe for changes.
     */
    protected UgcOffboardingUserViewModel mUserViewModel;
    protected UgcOffboardingFragment mHandler;
    protected UgcConfiguration mConfiguration;

    /**
     * Receives eight views but keeps only container, offboardingImage and
     * ugcOffboardingTextContainer as fields; the other arguments are not stored.
     */
    protected FragmentUgcOffboardingBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout constraintLayout
        , LinearLayout container
        , androidx.constraintlayout.widget.Guideline guidelineEndWeekends
        , androidx.constraintlayout.widget.Guideline guidelineMiddleDesked
        , androidx.constraintlayout.widget.Guideline guidelineOffsetCowDesk
        , android.widget.ImageView offboardingImage
        , FrameLayout ugcOffboardingTextContainer
        , com.google.android.material.card.MaterialCardView ugcOffboardingTextView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.offboardingImage = offboardingImage;
        this.ugcOffboardingTextContainer = ugcOffboardingTextContainer;
    }

    public abstract void setUserViewModel(@Nullable UgcOffboardingUserViewModel UserViewModel);

    public abstract void setHandler(@Nullable UgcOffboardingFragment Handler);

    public abstract void setConfiguration(@Nullable UgcConfiguration Configuration);
}
