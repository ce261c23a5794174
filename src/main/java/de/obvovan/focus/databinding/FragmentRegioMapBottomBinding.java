/*
 * Declares the binding type for the regional map's bottom panel. Final fields expose the current
 * place text, the radius controls and their labels, the error message and error button, the
 * progress indicator and its message, the save button and the attribution image. mFragment holds
 * the RegioMapBottomFragment that a concrete subclass receives through setFragment. The subclass
 * constructor finds these views in the inflated layout and passes them in.
 */
package de.obvovan.focus.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import de.obvovan.focus.regio.location_map.RegioMapBottomFragment;
import de.obvovan.focus.regio.location_map.RegioMapRadiusSeekbar;

public abstract class FragmentRegioMapBottomBinding extends ViewDataBinding {
  public final ImageView poweredByGoogleImageView;

  public final TextView regioCurrentLocationRadiusKm;

  public final RegioMapRadiusSeekbar regioCurrentLocationRadiusSeekbar;

  public final TextView regioCurrentLocationRadiusSeekbarInfo;

  public final TextView regioCurrentPlace;

  public final Button regioLocationErrorButton;

  public final TextView regioLocationErrorMessage;

  public final LinearProgressIndicator regioMapProgressBar;

  public final TextView regioMapProgressMessage;

  public final Button regioMapSaveButton;

  /**
   * Set only through setFragment. The subclass reads it when binding the attribution image and
   * handling the save click, so it may be null until then.
   */
  protected RegioMapBottomFragment mFragment;

  /**
   * Takes the views in a fixed order that the subclass constructor must match argument by
   * argument. The fields are final, so the binding keeps these view instances for its whole
   * lifetime.
   */
  protected FragmentRegioMapBottomBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView poweredByGoogleImageView, TextView regioCurrentLocationRadiusKm,
      RegioMapRadiusSeekbar regioCurrentLocationRadiusSeekbar,
      TextView regioCurrentLocationRadiusSeekbarInfo, TextView regioCurrentPlace,
      Button regioLocationErrorButton, TextView regioLocationErrorMessage,
      LinearProgressIndicator regioMapProgressBar, TextView regioMapProgressMessage,
      Button regioMapSaveButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.poweredByGoogleImageView = poweredByGoogleImageView;
    this.regioCurrentLocationRadiusKm = regioCurrentLocationRadiusKm;
    this.regioCurrentLocationRadiusSeekbar = regioCurrentLocationRadiusSeekbar;
    this.regioCurrentLocationRadiusSeekbarInfo = regioCurrentLocationRadiusSeekbarInfo;
    this.regioCurrentPlace = regioCurrentPlace;
    this.regioLocationErrorButton = regioLocationErrorButton;
    this.regioLocationErrorMessage = regioLocationErrorMessage;
    this.regioMapProgressBar = regioMapProgressBar;
    this.regioMapProgressMessage = regioMapProgressMessage;
    this.regioMapSaveButton = regioMapSaveButton;
  }

  public abstract void setFragment(RegioMapBottomFragment fragment);
}
