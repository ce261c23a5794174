/*
 * Landscape variant of the onboarding binding, built the same way: a scroll view, a linear layout
 * and an included onboarding-text binding. The configuration is the only variable; its setter sets
 * 0x1, invalidateAll sets 0x2, and executeBindings forwards the value when either bit is set
 * before running the included binding.
 */
package de.obvovan.focus.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.obvovan.focus.regio.ugc.UgcConfiguration;

public class FragmentUgcOnboardingBindingLandImpl extends FragmentUgcOnboardingBinding
	{

	private static final ViewDataBinding.IncludedLayouts sIncludes;
	private static final SparseIntArray sViewsWithIds;

	static
		{
		// The include is placed at slot 2 inside the linear layout at slot 1, so the array has
		// three entries.
		sIncludes = new ViewDataBinding.IncludedLayouts(3);
		sIncludes.setIncludes(1,
			new String[]{"view_ugc_onboarding_text"},
			new int[]{2},
			new int[]{2131624531});
		sViewsWithIds = null;
		}

	// views
	private final ScrollView scrollView;
	private final LinearLayout linearLayout;
	private final ViewUgcOnboardingTextBinding textBinding;

	/**
	 * All bits are set until the constructor calls invalidateAll.
	 */
	private long mDirtyFlags = -1L;

	public FragmentUgcOnboardingBindingLandImpl(DataBindingComponent bindingComponent, View root)
		{
		this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
		}

	private FragmentUgcOnboardingBindingLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings)
		{
		// No observer slots, because the configuration is only stored, not observed.
		super(bindingComponent, root, 0
		);
		this.scrollView = (ScrollView) bindings[0];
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
		// Invalidating cascades so the included binding also redraws everything.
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
		// Id 7 is the configuration variable; no other id is accepted.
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
		// No observed fields exist, so no change can mark this binding dirty.
		return false;
		}

	@Override
	protected void executeBindings()
		{
		long dirtyFlags = 0;
		synchronized (this)
			{
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
			}
		UgcConfiguration configuration = mConfiguration;
		// Either the setter bit 0x1 or the full bit 0x2 triggers forwarding.
		if ((dirtyFlags & 0x3L) != 0)
			{
			this.textBinding.setConfiguration(configuration);
			}
		executeBindingsOn(textBinding);
		}

}
