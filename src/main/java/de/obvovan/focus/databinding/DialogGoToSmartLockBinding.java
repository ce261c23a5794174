/*
 * Binds the smart-lock dialog's view with nothing to update: every override is empty or returns
 * false.
 */
package de.obvovan.focus.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of the smart-lock settings dialog's view (dialog_go_to_smart_lock): it binds no
 * variables.
 */
public class DialogGoToSmartLockBinding extends ViewDataBinding {

  public DialogGoToSmartLockBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // mapBindings walks the root with room for one view and no included layouts or id lookups. Its
    // result is not kept, since no field holds a view.
    mapBindings(bindingComponent, root, 1, null, null);
    root.setTag(null);
  }

  @Override
  public void invalidateAll() {
  }

  @Override
  public boolean hasPendingBindings() {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
  }
}
