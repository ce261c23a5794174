/*
 * Declares the onboarding binding type: it holds the configuration variable and leaves its setter
 * to each layout-specific implementation, which marks the value dirty and requests a rebind.
 */
package de.obvovan.focus.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import de.obvovan.focus.regio.ugc.UgcConfiguration;

public abstract class FragmentUgcOnboardingBinding extends ViewDataBinding
{

    // variables
  protected UgcConfiguration mConfiguration;

    protected FragmentUgcOnboardingBinding(Object bindingComponent, View root, int localFieldCount)
        {
        super(bindingComponent, root, localFieldCount);
        }
    public abstract void setConfiguration(UgcConfiguration Configuration);

}
