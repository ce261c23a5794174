/*
 * Abstract data-binding class for the terms confirmation dialog. It exposes the switch, agreement
 * text, the two buttons and the disagree info view as fields. It holds three binding variables:
 * the remote configuration, the owning dialog fragment and the confirmation text. Each is set
 * through its abstract setter.
 */
package de.obvovan.focus.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import de.obvovan.focus.user.agb.AgbConfirmationDialogFragment;
import de.obvovan.focus.user.agb.AgbRemoteConfig;

public abstract class FragmentAgbConfirmationDialogBinding extends ViewDataBinding {
  public final Switch agbSwitch;

  public final TextView agreement;

  public final Button confirmationButton;

  public final Button disagreeButton;

  public final TextView disagreeInfo;

  /**
   * The values in these protected fields are set only through the matching abstract setters below.
   */
  protected AgbRemoteConfig mConfiguration;

  protected AgbConfirmationDialogFragment mFragment;

  protected String mConfirmationText;

  /**
   * The guideline is received but not stored; only the five interactive or text views become
   * fields.
   */
  protected FragmentAgbConfirmationDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Switch agbSwitch, TextView agreement, Button confirmationButton,
      Button disagreeButton, TextView disagreeInfo, Guideline guidelineEnd) {
    super(_bindingComponent, _root, _localFieldCount);
    this.agbSwitch = agbSwitch;
    this.agreement = agreement;
    this.confirmationButton = confirmationButton;
    this.disagreeButton = disagreeButton;
    this.disagreeInfo = disagreeInfo;
  }

  public abstract void setConfiguration(@Nullable AgbRemoteConfig configuration);

  public abstract void setFragment(@Nullable AgbConfirmationDialogFragment fragment);

  public abstract void setConfirmationText(@Nullable String confirmationText);
}
