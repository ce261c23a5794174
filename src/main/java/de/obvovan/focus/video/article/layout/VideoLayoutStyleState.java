/*
 * Holds the inputs the layout styles test: orientation, whether the full-screen button is pressed,
 * window size class and which kind of change came last. Orientation and size are read from the
 * context at construction; updateState replaces orientation and the button flag, while
 * buttonWasChanged and orientationWasChanged record the change kind, which stays until the other
 * is called.
 */
package de.obvovan.focus.video.article.layout;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;

import de.obvovan.focus.util.LayoutUtilsKt;

class VideoLayoutStyleState {

  private Orientation orientation;

  private boolean fullScreenPressed = false;

  private DeviceSize deviceSize;

  /**
   * NOT_SET until the first recorded change, which is what isInitialLayout reports; no method sets
   * it back.
   */
  private LastLayoutChange lastLayoutChange = LastLayoutChange.NOT_SET;

  VideoLayoutStyleState(Context context) {
    Configuration configuration = context.getResources().getConfiguration();

    this.orientation = determineOrientation(configuration.orientation);

    this.deviceSize = determineDeviceSize(configuration.screenLayout, context);
  }

  /**
   * Does not touch lastLayoutChange, so the change kind has to be recorded separately.
   */
  void updateState(int orientation, boolean isFullScreenButtonPressed) {
    Orientation newOrientation = determineOrientation(orientation);
    this.fullScreenPressed = isFullScreenButtonPressed;
    this.orientation = newOrientation;
  }

  void buttonWasChanged() {
    this.lastLayoutChange = LastLayoutChange.FULL_SCREEN_BUTTON;
  }

  void orientationWasChanged() {
    lastLayoutChange = LastLayoutChange.ORIENTATION;
  }

  boolean isFullScreenButtonPressed() {
    return this.fullScreenPressed;
  }

  boolean isFullScreenButtonUnpressed() {
    return !this.fullScreenPressed;
  }

  boolean isLandscape() {
    return orientation == Orientation.LANDSCAPE;
  }

  boolean isPortrait() {
    return orientation == Orientation.PORTRAIT;
  }

  boolean isExtraLargeDevice() {
    return deviceSize == DeviceSize.EXTRA_LARGE;
  }

  boolean isNormalDevice() {
    return deviceSize == DeviceSize.NORMAL;
  }

  boolean wasOrientationLayoutChanged() {
    return lastLayoutChange == LastLayoutChange.ORIENTATION;
  }

  boolean wasFullScreenButtonStateChanged() {
    return lastLayoutChange == LastLayoutChange.FULL_SCREEN_BUTTON;
  }

  boolean isInitialLayout() {
    return LastLayoutChange.NOT_SET == lastLayoutChange;
  }

  private DeviceSize determineDeviceSize(int configurationScreenLayout, Context context) {
    // The context must be an Activity or this cast fails. Extra-large needs a wide window whose
    // height class is not COMPACT, so a wide but short window counts as normal.
    Activity activity = (Activity) context;
    if (LayoutUtilsKt.isWideWindow(activity) && !"COMPACT".equals(LayoutUtilsKt.getWindowHeightClass(activity))) {
      return DeviceSize.EXTRA_LARGE;
    } else {
      return DeviceSize.NORMAL;
    }
  }

  private Orientation determineOrientation(int orientation) {
    // Any value other than landscape, including undefined, maps to portrait.
    return (orientation == Configuration.ORIENTATION_LANDSCAPE) ? Orientation.LANDSCAPE : Orientation.PORTRAIT;
  }

  private enum Orientation {LANDSCAPE, PORTRAIT}

  private enum DeviceSize {EXTRA_LARGE, NORMAL}

  private enum LastLayoutChange {ORIENTATION, FULL_SCREEN_BUTTON, NOT_SET}
}
