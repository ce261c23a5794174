/*
 * Declares the data-binding surface of the personalized-home settings view: four typed child views
 * plus a bindable RadioGroupConfig that a concrete subclass turns into view state.
 */
package de.obvovan.focus.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import de.obvovan.focus.overview.RadioGroupConfig;

public abstract class ViewPersonalizedHomeConfigBinding extends ViewDataBinding {
  @NonNull
  public final RadioGroup algorithmGroup;

  @NonNull
  public final TextView currentHomeUrl;

  @NonNull
  public final CheckBox personalizeHomeOverrideCheckBox;

  @NonNull
  public final RadioGroup staticFeedEntriesGroup;

  /**
   * In the subclass shown it is assigned only in setConfig and read when the views are rebound.
   */
  @Bindable
  protected RadioGroupConfig mConfig;

  /**
   * _localFieldCount tells the base class how many observable slots to track; the concrete
   * subclass passes 2.
   */
  protected ViewPersonalizedHomeConfigBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RadioGroup algorithmGroup, TextView currentHomeUrl,
      CheckBox personalizeHomeOverrideCheckBox, RadioGroup staticFeedEntriesGroup) {
    super(_bindingComponent, _root, _localFieldCount);
    this.algorithmGroup = algorithmGroup;
    this.currentHomeUrl = currentHomeUrl;
    this.personalizeHomeOverrideCheckBox = personalizeHomeOverrideCheckBox;
    this.staticFeedEntriesGroup = staticFeedEntriesGroup;
  }

  public abstract void setConfig(@Nullable RadioGroupConfig config);
}
