/*
 * Binds an OutbrainAdViewModel to a card layout: headline and overhead text, an image loaded by
 * URL, a fade-in on window attach, and click handlers on the card, label image and label text.
 * setViewModel starts observing the model, and each recognised property change sets its own bit in
 * mDirtyFlags. executeBindings snapshots and clears those bits, then refreshes only the views
 * whose masks they hit. Three small listener classes hold the current model and forward events to
 * it, and each is cached so later rebinds reuse it.
 */
package de.obvovan.focus.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.google.android.material.card.MaterialCardView;

import de.obvovan.focus.advertising.outbrain.OutbrainAdViewModel;
import de.obvovan.focus.image.ImageUtils;

public class ViewOutbrainHomeTeaserBindingImpl extends ViewOutbrainHomeTeaserBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Four id-matched views fill slots 6 to 9 of the ten-slot array. Slots 1 to 5 are the views
    // bound to the model, and slot 0 is the root card.
    sViewsWithIds.put(2131427428, 6);
    sViewsWithIds.put(2131427832, 7);
    sViewsWithIds.put(2131428561, 8);
    sViewsWithIds.put(2131427432, 9);
  }
  @NonNull
  private final MaterialCardView mboundView0;
  /**
   * Each listener is created on first need and then reused, with setValue pointing it at the
   * current model.
   */
  private OnViewAttachedToWindowImpl mViewModelFadeInImageAndroidxDatabindingAdaptersViewBindingAdapterOnViewAttachedToWindow;
  private OnClickListenerImpl mViewModelOnClickAdAndroidViewViewOnClickListener;
  private OnClickListenerImpl1 mViewModelOnClickOutbrainLabelAndroidViewViewOnClickListener;

  public ViewOutbrainHomeTeaserBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  private ViewOutbrainHomeTeaserBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One local field: the view model, observed under index 0 from setViewModel.
    super(bindingComponent, root, 1
        , (android.widget.RelativeLayout) bindings[6]
        , (android.widget.ProgressBar) bindings[9]
        , (android.widget.ImageView) bindings[7]
        , (android.widget.TextView) bindings[3]
        , (de.obvovan.focus.teaser.TeaserImageView) bindings[1]
        , (android.widget.LinearLayout) bindings[8]
        , (android.widget.ImageView) bindings[5]
        , (de.obvovan.focus.advertising.outbrain.OBTextViewWorkaround) bindings[4]
        , (android.widget.TextView) bindings[2]
        );
    // mapBindings has already located these views, so their binding tags are cleared here.
    this.headline.setTag(null);
    this.image.setTag(null);
    this.mboundView0 = (MaterialCardView) bindings[0];
    this.mboundView0.setTag(null);
    this.outbrainLabel.setTag(null);
    this.outbrainText.setTag(null);
    this.overhead.setTag(null);
    setRootTag(root);
    // Sets bit 0x10, which every mask in executeBindings includes, so the first pass fills every
    // view from whatever model is set by then.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assignment rather than OR, because 0x10 alone already covers every view.
        mDirtyFlags = 0x10L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only variable id 48 is accepted. Any other id returns false so the caller knows nothing was
    // applied.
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
    // Moves the property-change listener from the previous model to this one, so onFieldChange
    // only hears the current model.
    updateRegistration(0, ViewModel);
    this.mViewModel = ViewModel;
    synchronized(this) {
      // Bit 0x1 is in every mask, so swapping the model refreshes both texts, the image and all
      // listeners.
      mDirtyFlags |= 0x1L;
    }
    // Notifies observers of this binding under the same id that setVariable accepts.
    notifyPropertyChanged(48);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Returning true tells the base class that the change needs a rebind. Changes from any other
    // field index are ignored.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModel((de.obvovan.focus.advertising.outbrain.OutbrainAdViewModel) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModel(de.obvovan.focus.advertising.outbrain.OutbrainAdViewModel ViewModel, int fieldId) {
    // fieldId 0 is a whole-object change and counts as a new model. Each other accepted id sets
    // one property bit. Example: id 32 sets 0x4. Of the inner masks only 0x15 contains 0x4, so
    // just the overhead is re-read and set.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    else if (fieldId == 22) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    else if (fieldId == 32) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    else if (fieldId == 21) {
      synchronized(this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    // Other property ids leave the flags unchanged and return false, so they cause no rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Snapshot and reset happen under the lock, so bits set while this pass runs stay in
      // mDirtyFlags for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    String viewModelImageUrl = null;
    String viewModelOverhead = null;
    String viewModelHeadline = null;
    OnViewAttachedToWindowImpl ViewModelFadeInImageAndroidxDatabindingAdaptersViewBindingAdapterOnViewAttachedToWindow = null;
    OnClickListenerImpl1 ViewModelOnClickOutbrainLabelAndroidViewViewOnClickListener = null;
    OnClickListenerImpl ViewModelOnClickAdAndroidViewViewOnClickListener = null;
    // Read once so the whole pass works against a single model reference.
    OutbrainAdViewModel viewModel = mViewModel;

    // 0x1f is all five bits, so this block runs whenever anything is dirty. Each inner mask is the
    // model bit 0x1 plus the full bit 0x10 plus the one property bit it depends on. 0x11 has no
    // property bit, so the listeners change only on a model swap or a full rebind.
    if ((dirtyFlags & 0x1fL) != 0) {
      // With a null model these locals stay null, and the views below are set from null values.
      if ((dirtyFlags & 0x13L) != 0 && viewModel != null) {
        viewModelImageUrl = viewModel.getImageUrl();
      }
      if ((dirtyFlags & 0x15L) != 0 && viewModel != null) {
        viewModelOverhead = viewModel.getOverhead();
      }
      if ((dirtyFlags & 0x19L) != 0 && viewModel != null) {
        viewModelHeadline = viewModel.getHeadline();
      }
      if ((dirtyFlags & 0x11L) != 0 && viewModel != null) {
        if (mViewModelOnClickAdAndroidViewViewOnClickListener == null) {
          mViewModelOnClickAdAndroidViewViewOnClickListener = new OnClickListenerImpl();
        }
        // setValue returns null only for a null model, which the guard above excludes, so here it
        // returns the cached listener.
        ViewModelOnClickAdAndroidViewViewOnClickListener = mViewModelOnClickAdAndroidViewViewOnClickListener.setValue(viewModel);
        // attach listeners are only supported from API 12 on
        if (getBuildSdkInt() >= 12) {
          if (mViewModelFadeInImageAndroidxDatabindingAdaptersViewBindingAdapterOnViewAttachedToWindow == null) {
            mViewModelFadeInImageAndroidxDatabindingAdaptersViewBindingAdapterOnViewAttachedToWindow = new OnViewAttachedToWindowImpl();
          }
          ViewModelFadeInImageAndroidxDatabindingAdaptersViewBindingAdapterOnViewAttachedToWindow = mViewModelFadeInImageAndroidxDatabindingAdaptersViewBindingAdapterOnViewAttachedToWindow.setValue(viewModel);
        }
        // A single label listener serves both the label image and the label text.
        if (mViewModelOnClickOutbrainLabelAndroidViewViewOnClickListener == null) {
          mViewModelOnClickOutbrainLabelAndroidViewViewOnClickListener = new OnClickListenerImpl1();
        }
        ViewModelOnClickOutbrainLabelAndroidViewViewOnClickListener = mViewModelOnClickOutbrainLabelAndroidViewViewOnClickListener.setValue(viewModel);
      }
    }
    if ((dirtyFlags & 0x19L) != 0) {
      TextViewBindingAdapter.setText(this.headline, viewModelHeadline);
    }
    if ((dirtyFlags & 0x13L) != 0) {
      ImageUtils.loadImage(this.image, viewModelImageUrl);
    }
    // With a null model the listener locals are still null, so the attach listener and all three
    // click listeners are removed rather than left pointing at the old model.
    if ((dirtyFlags & 0x11L) != 0) {
      // The null argument fills the detach slot, so only attachment triggers fadeInImage.
      ViewBindingAdapter.setOnAttachStateChangeListener(this.image, null, ViewModelFadeInImageAndroidxDatabindingAdaptersViewBindingAdapterOnViewAttachedToWindow);
      this.mboundView0.setOnClickListener(ViewModelOnClickAdAndroidViewViewOnClickListener);
      this.outbrainLabel.setOnClickListener(ViewModelOnClickOutbrainLabelAndroidViewViewOnClickListener);
      this.outbrainText.setOnClickListener(ViewModelOnClickOutbrainLabelAndroidViewViewOnClickListener);
    }
    if ((dirtyFlags & 0x15L) != 0) {
      TextViewBindingAdapter.setText(this.overhead, viewModelOverhead);
    }
  }
  /**
   * Forwards label clicks to onClickOutbrainLabel on the stored model. It is installed only when
   * setValue returned it, which needs a non-null model.
   */
  public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private de.obvovan.focus.advertising.outbrain.OutbrainAdViewModel value;
        /**
         * Returning null for a null model lets callers pass the result straight to
         * setOnClickListener to clear the listener.
         */
        public OnClickListenerImpl1 setValue( de.obvovan.focus.advertising.outbrain.OutbrainAdViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) 
        { 

        this.value.onClickOutbrainLabel(arg0);
        }
    }
  /**
   * Calls fadeInImage with the image view each time that view is attached to a window.
   */
  public static class OnViewAttachedToWindowImpl implements ViewBindingAdapter.OnViewAttachedToWindow{
        private de.obvovan.focus.advertising.outbrain.OutbrainAdViewModel value;
        public OnViewAttachedToWindowImpl setValue( de.obvovan.focus.advertising.outbrain.OutbrainAdViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onViewAttachedToWindow(android.view.View arg0) 
        { 

        this.value.fadeInImage(arg0);
        }
    }
  /**
   * Forwards card clicks to onClickAd on the stored model.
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
   * All bits are set at initialization. The constructor's invalidateAll replaces this with 0x10,
   * and no bit above 0x10 is ever read.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel
      flag 1 (0x2L): viewModel.imageUrl
      flag 2 (0x4L): viewModel.overhead
      flag 3 (0x8L): viewModel.headline
      flag 4 (0x10L): null
    flag mapping end*/
}
