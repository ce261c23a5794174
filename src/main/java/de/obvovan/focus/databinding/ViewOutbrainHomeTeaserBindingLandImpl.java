/*
 * Binding variant whose root card contains an included layout with its own
 * ViewOutbrainHomeTeaserLBinding. It hands the OutbrainAdViewModel down to that child and handles
 * only the card click itself. Dirty state uses two bits: 0x1 for a new model and 0x2 for a full
 * rebind. invalidateAll and hasPendingBindings also reach into the child. executeBindings updates
 * the child's model and then runs the child's bindings at once, so one pass refreshes both levels.
 */
package de.obvovan.focus.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import de.obvovan.focus.advertising.outbrain.OutbrainAdViewModel;

public class ViewOutbrainHomeTeaserBindingLandImpl extends ViewOutbrainHomeTeaserBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Three slots: 0 for the root card, 1 for the included layout's binding, and 2 for the
    // id-matched progress bar. setIncludes places the named layout inside slot 0 at slot 1.
    sIncludes = new ViewDataBinding.IncludedLayouts(3);
    sIncludes.setIncludes(0
        , new String[] {"view_outbrain_home_teaser_l"}
        , new int[] {1}
        , new int[] {2131624488});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131427432, 2);
  }
  @NonNull
  private final MaterialCardView mboundView0;
  @Nullable
  private final ViewOutbrainHomeTeaserLBinding mboundView01;
  private OnClickListenerImpl mViewModelOnClickAdAndroidViewViewOnClickListener;

  public ViewOutbrainHomeTeaserBindingLandImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private ViewOutbrainHomeTeaserBindingLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One local field: the view model, observed under index 0.
    super(bindingComponent, root, 1
        , null
        , (android.widget.ProgressBar) bindings[2]
        , null
        , null
        , null
        , null
        , null
        , null
        , null
        );
    this.mboundView01 = (ViewOutbrainHomeTeaserLBinding) bindings[1];
    // Links the child to this binding as its container. The child's updates are driven from
    // executeBindings below.
    setContainedBinding(this.mboundView01);
    this.mboundView0 = (MaterialCardView) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Sets 0x2 and invalidates the child, so the first pass pushes the model, possibly null, down
    // to the child and rebinds both.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    // The child is reset as well, because a full rebind here must also refresh the included views.
    mboundView01.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Pending work in the child counts as pending here, because this binding is the one that runs
    // it.
    if (mboundView01.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only variable id 48 is accepted. Any other id returns false.
    if (48 == variableId) {
      setViewModel((de.obvovan.focus.advertising.outbrain.OutbrainAdViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable de.obvovan.focus.advertising.outbrain.OutbrainAdViewModel ViewModel) {
    // Moves the property-change listener from the previous model to the new one.
    updateRegistration(0, ViewModel);
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(48);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeViewModel((de.obvovan.focus.advertising.outbrain.OutbrainAdViewModel) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModel(de.obvovan.focus.advertising.outbrain.OutbrainAdViewModel ViewModel, int fieldId) {
    // Only whole-object changes (fieldId 0) mark the model dirty. Any other property id returns
    // false and causes no rebind at this level.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Snapshot and clear under the lock, so bits set during the pass are kept for the next one.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    OnClickListenerImpl ViewModelOnClickAdAndroidViewViewOnClickListener = null;
    OutbrainAdViewModel viewModel = mViewModel;

    // Mask 0x3 matches a model swap or a full rebind. The listener is bound only when a model
    // exists, so with a null model the local stays null.
    if ((dirtyFlags & 0x3L) != 0 && viewModel != null) {
      if (mViewModelOnClickAdAndroidViewViewOnClickListener == null) {
        mViewModelOnClickAdAndroidViewViewOnClickListener = new OnClickListenerImpl();
      }
      ViewModelOnClickAdAndroidViewViewOnClickListener = mViewModelOnClickAdAndroidViewViewOnClickListener.setValue(viewModel);
    }
    if ((dirtyFlags & 0x3L) != 0) {
      // The child always receives the current model, even null, and the card listener is cleared
      // when there is no model.
      this.mboundView01.setViewModel(viewModel);
      this.mboundView0.setOnClickListener(ViewModelOnClickAdAndroidViewViewOnClickListener);
    }
    // Runs the child's pending bindings now instead of waiting for its own scheduled pass, so both
    // levels show the same model when this returns.
    executeBindingsOn(mboundView01);
  }
  /**
   * Forwards card clicks to onClickAd. setValue returns null for a null model, so the listener is
   * installed only when a model is present.
   */
  public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private de.obvovan.focus.advertising.outbrain.OutbrainAdViewModel value;
        public OnClickListenerImpl setValue( de.obvovan.focus.advertising.outbrain.OutbrainAdViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) 
        { 

        this.value.onClickAd(arg0);
        }
    }
  /**
   * All bits are set at initialization. The constructor's invalidateAll replaces them with 0x2.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel
      flag 1 (0x2L): null
    flag mapping end*/
}
