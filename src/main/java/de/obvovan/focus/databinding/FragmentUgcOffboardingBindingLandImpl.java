/*
 * Binds the landscape offboarding layout by forwarding three variables (a user view model, a
 * handler and a configuration) to an included text-view binding, which updates the views itself.
 * Each setter sets its own dirty bit (0x1, 0x2, 0x4), notifies the change and requests a rebind.
 * executeBindings takes and clears the bits under the lock and forwards only the variables whose
 * bit, or the full-invalidate bit 0x8, is set. The user view model is also observed, so a change
 * it reports with field id 0 marks bit 0x1 as well.
 */
package de.obvovan.focus.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import de.obvovan.focus.regio.ugc.UgcConfiguration;
import de.obvovan.focus.regio.ugc.UgcOffboardingFragment;
import de.obvovan.focus.regio.ugc.UgcOffboardingUserViewModel;

public class FragmentUgcOffboardingBindingLandImpl extends FragmentUgcOffboardingBinding
	{

	private static final ViewDataBinding.IncludedLayouts sIncludes;
	private static final SparseIntArray sViewsWithIds;

	static
		{
		// Nine slots match the count given to mapBindings; the include at slot 1 puts the included
		// layout's binding into slot 2.
		sIncludes = new ViewDataBinding.IncludedLayouts(9);
		sIncludes.setIncludes(1,
			new String[]{"view_ugc_offboarding_text"},
			new int[]{2},
			new int[]{2131624530});
		sViewsWithIds = new SparseIntArray();
		// Maps view ids to binding slots 3 to 8, the views that are handed to the base
		// constructor.
		sViewsWithIds.put(2131427723, 3);
		sViewsWithIds.put(2131428548, 4);
		sViewsWithIds.put(2131428115, 5);
		sViewsWithIds.put(2131428117, 6);
		sViewsWithIds.put(2131429147, 7);
		sViewsWithIds.put(2131428118, 8);
		}

	// views
	private final NestedScrollView nestedScrollView;
	private final ViewUgcOffboardingTextBinding textBinding;

	/**
	 * All bits are set until the constructor's invalidateAll replaces the value with 0x8.
	 */
	private long mDirtyFlags = -1L;

	public FragmentUgcOffboardingBindingLandImpl(DataBindingComponent bindingComponent, View root)
		{
		this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
		}

	private FragmentUgcOffboardingBindingLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings)
		{
		// The local field count of 1 gives one observer slot, which setUserViewModel fills at
		// index 0; the views follow from slots 3 to 8 and from slot 1, the container of the
		// included layout.
		super(bindingComponent, root, 1
			, (ConstraintLayout) bindings[3]
			, null
			, (Guideline) bindings[5]
			, (Guideline) bindings[6]
			, (Guideline) bindings[8]
			, (ImageView) bindings[4]
			, (FrameLayout) bindings[1]
			, (MaterialCardView) bindings[7]
		);
		this.nestedScrollView = (NestedScrollView) bindings[0];
		this.nestedScrollView.setTag(null);
		this.textBinding = (ViewUgcOffboardingTextBinding) bindings[2];
		// Registers the included binding as a child of this one, so the framework treats it as
		// part of this binding.
		setContainedBinding(this.textBinding);
		this.ugcOffboardingTextContainer.setTag(null);
		setRootTag(root);
		invalidateAll();
		}

	@Override
	public void invalidateAll()
		{
		synchronized (this)
			{
			// 0x8 is in every mask of executeBindings (0xc, 0xa, 0x9), so a full invalidate
			// forwards all three variables, even null ones.
			mDirtyFlags = 0x8L;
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
		// Pending work in the included binding also counts as pending here.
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
		// Unknown ids return false so the caller can tell that this layout does not declare that
		// variable.
		if (46 == variableId)
			{
			setUserViewModel((UgcOffboardingUserViewModel)variable);
			}
		else if (20 == variableId)
			{
			setHandler((UgcOffboardingFragment)variable);
			}
		else if (7 == variableId)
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
	public void setUserViewModel(UgcOffboardingUserViewModel UserViewModel)
		{
		// Moves observer slot 0 onto the new view model, so its later notifications reach
		// onFieldChange with local field id 0.
		updateRegistration(0, UserViewModel);
		this.mUserViewModel = UserViewModel;
		synchronized (this)
			{
			mDirtyFlags |= 0x1L;
			}
		notifyPropertyChanged(46);
		super.requestRebind();
		}

	@Override
	public void setHandler(UgcOffboardingFragment Handler)
		{
		// The handler is not observed; it is only stored and forwarded on the next pass.
		this.mHandler = Handler;
		synchronized (this)
			{
			mDirtyFlags |= 0x2L;
			}
		notifyPropertyChanged(20);
		super.requestRebind();
		}

	@Override
	public void setConfiguration(UgcConfiguration Configuration)
		{
		this.mConfiguration = Configuration;
		synchronized (this)
			{
			mDirtyFlags |= 0x4L;
			}
		notifyPropertyChanged(7);
		super.requestRebind();
		}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
		{
		switch (localFieldId)
			{
			case 0:
				return onChangeUserViewModel((UgcOffboardingUserViewModel)object, fieldId);
			}
		return false;
		}

	private boolean onChangeUserViewModel(UgcOffboardingUserViewModel UserViewModel, int fieldId)
		{
		switch (fieldId)
			{
			// Only field id 0 marks the view model dirty; any other id returns false and triggers
			// no rebind.
			case 0:
				{
				synchronized (this)
					{
					mDirtyFlags |= 0x1L;
					}
				return true;
				}
			}
		return false;
		}

	@Override
	protected void executeBindings()
		{
		long dirtyFlags = 0;
		synchronized (this)
			{
			// Copy and clear happen under one lock, so a setter running during the pass sets fresh
			// bits for the next pass.
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
			}
		UgcOffboardingUserViewModel userViewModel = mUserViewModel;
		UgcOffboardingFragment handler = mHandler;
		UgcConfiguration configuration = mConfiguration;

		// Example: after setConfiguration alone the flags are 0x4; 0x4 & 0xc is nonzero, so the
		// configuration is forwarded, while 0x4 & 0xa and 0x4 & 0x9 are zero and skip the other
		// two.
		if ((dirtyFlags & 0xcL) != 0)
			{
			this.textBinding.setConfiguration(configuration);
			}
		if ((dirtyFlags & 0xaL) != 0)
			{
			this.textBinding.setHandler(handler);
			}
		if ((dirtyFlags & 0x9L) != 0)
			{
			this.textBinding.setUserViewModel(userViewModel);
			}
		// Runs the included binding's pending updates now instead of waiting for its own scheduled
		// rebind.
		executeBindingsOn(textBinding);
		}

}
