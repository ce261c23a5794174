/*
 * Declares the binding contract for the offboarding text layout. It holds one non-null
 * LinearLayout container and three variables: the configuration, the offboarding fragment acting
 * as handler, and the user view model. Each variable has an abstract setter that subclasses
 * implement to store the value and rebind.
 */
package de.obvovan.focus.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import de.obvovan.focus.regio.ugc.UgcConfiguration;
import de.obvovan.focus.regio.ugc.UgcOffboardingFragment;
import de.obvovan.focus.regio.ugc.UgcOffboardingUserViewModel;

public abstract class ViewUgcOffboardingTextBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout container;

    /**
     * Null until setConfiguration is called, like the handler and user view model fields below.
     */
    protected UgcConfiguration mConfiguration;

    protected UgcOffboardingFragment mHandler;

    protected UgcOffboardingUserViewModel mUserViewModel;

    protected ViewUgcOffboardingTextBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout container) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
    }
    public abstract void setConfiguration(@Nullable UgcConfiguration Configuration);

    public abstract void setHandler(@Nullable UgcOffboardingFragment Handler);

    public abstract void setUserViewModel(@Nullable UgcOffboardingUserViewModel UserViewModel);
}
