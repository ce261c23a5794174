/*
 * Binds the onboarding layout's one configuration variable to an included onboarding-text binding.
 * setConfiguration sets bit 0x1 and invalidateAll sets 0x2. executeBindings forwards the
 * configuration when either bit is set, then runs the included binding at once. Nothing is
 * observed, so only the setter or invalidateAll schedule work.
 */
package de.obvovan.focus.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.obvovan.focus.regio.ugc.UgcConfiguration;

public class FragmentUgcOnboardingBindingImpl extends FragmentUgcOnboardingBinding
{

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
	static
		{
		// Three slots: the root scroll view at 0, the linear layout at 1 and the included layout's
		// binding at 2.
		sIncludes = new ViewDataBinding.IncludedLayouts(3);
		sIncludes.setIncludes(1,
			new String[]{"view_ugc_onboarding_text"},
			new int[]{2},
			new int[]{2131624531});
		// No other views are captured by id.
		sViewsWithIds = null;
		}

    // views
    private final ScrollView scrollView;
    private final LinearLayout linearLayout;
    private final ViewUgcOnboardingTextBinding textBinding;

    /**
     * All bits are set until invalidateAll in the constructor sets 0x2.
     */
    private long mDirtyFlags = -1L;

    public FragmentUgcOnboardingBindingImpl(DataBindingComponent bindingComponent, View root)
        {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
        }

    private FragmentUgcOnboardingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings)
        {
        // A local field count of 0 means no observable variables, which is why onFieldChange
        // returns false.
        super(bindingComponent, root, 0
        );
        this.scrollView = (ScrollView) bindings[0];
        // Clears the tag that mapBindings used to find this view.
        this.scrollView.setTag(null);
        this.linearLayout = (LinearLayout) bindings[1];
        this.linearLayout.setTag(null);
        this.textBinding = (ViewUgcOnboardingTextBinding) bindings[2];
        setContainedBinding(this.textBinding);
        setRootTag(root);
        invalidateAll();
        }

    @Override
    public void invalidateAll()
        {
        synchronized (this)
            {
            mDirtyFlags = 0x2L;
            }
        textBinding.invalidateAll();
        requestRebind();
        }

    @Override
    public boolean hasPendingBindings()
        {
        synchronized (this)
            {
            if (mDirtyFlags != 0)
                {
                return true;
                }
            }
        if (textBinding.hasPendingBindings())
            {
            return true;
            }
        return false;
        }

    @Override
    public boolean setVariable(int variableId, Object variable)
        {
        boolean variableSet = true;
        // Only id 7 is declared by this layout; any other id returns false.
        if (7 == variableId)
            {
            setConfiguration((UgcConfiguration)variable);
            }
        else
            {
            variableSet = false;
            }
        return variableSet;
        }

    @Override
    public void setConfiguration(UgcConfiguration Configuration)
        {
        this.mConfiguration = Configuration;
        synchronized (this)
            {
            mDirtyFlags |= 0x1L;
            }
        notifyPropertyChanged(7);
        super.requestRebind();
        }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
        {
        return false;
        }

    @Override
    protected void executeBindings()
        {
        long dirtyFlags = 0;
        synchronized (this)
            {
            dirtyFlags = mDirtyFlags;
            // Copy and clear under the lock, so a setConfiguration call during the pass schedules
            // another pass.
            mDirtyFlags = 0;
            }
        UgcConfiguration configuration = mConfiguration;
        // 0x3 covers the setter bit and the invalidate bit. Right after construction the flags are
        // 0x2, so the configuration is forwarded even while it is still null.
        if ((dirtyFlags & 0x3L) != 0)
            {
            this.textBinding.setConfiguration(configuration);
            }
        executeBindingsOn(textBinding);
        }
}
