/*
 * Concrete binding with no variables and no observed fields. The constructor has mapBindings
 * collect the root ConstraintLayout and five id-matched views into a six-slot array, passes five
 * of them to the base and schedules one rebind. All binding work is dirty-flag bookkeeping.
 * invalidateAll sets bit 0x1, hasPendingBindings reports any nonzero flags, and executeBindings
 * clears them under the instance lock.
 */
package de.obvovan.focus.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.obvovan.focus.R;

public class ViewFindLocationTeaserBindingImpl extends ViewFindLocationTeaserBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // The root is slot 0, so these five ids fill slots 1 to 5. The constructor casts slot 1 as the
    // progress bar, slots 3 and 5 as buttons, and slots 2 and 4 as text views.
    sViewsWithIds.put(R.id.progress_bar, 1);
    sViewsWithIds.put(2131427907, 2);
    sViewsWithIds.put(2131427905, 3);
    sViewsWithIds.put(2131428278, 4);
    sViewsWithIds.put(2131428024, 5);
  }
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public ViewFindLocationTeaserBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // Six slots: index 0 for the root plus the five id-matched views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private ViewFindLocationTeaserBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero local fields, since nothing here is an observable that needs a property-change
    // listener.
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[3]
        , (android.widget.TextView) bindings[2]
        , (android.widget.Button) bindings[5]
        , (android.widget.TextView) bindings[4]
        , (android.widget.ProgressBar) bindings[1]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Field initializers run after super(), so mDirtyFlags is all ones at this point.
    // invalidateAll narrows it to 0x1 and calls requestRebind to schedule the first pass.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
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
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // No view reads any value, so a pass only clears the flags. After it, hasPendingBindings
      // returns false until invalidateAll runs again.
      mDirtyFlags = 0;
    }
  }
  /**
   * All bits are set at initialization. The constructor's invalidateAll then replaces them with
   * 0x1, the only flag this class uses.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
    flag mapping end*/
}
