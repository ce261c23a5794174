package de.obvovan.focus.video.article.layout;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.OrientationEventListener;

/**
 * Grants control over the orientation after setting {@link NextOrientationChangeAction}.
 * If a forced orientation is required {@link ForceOrientationManager#forcePortraitOrientation()} and {@link ForceOrientationManager#forceLandscapeOrientation()}
 * can be used.
 * While {@link NextOrientationChangeAction#HOLD_ORIENTATION} the next recognized orientation change only switches to {@link NextOrientationChangeAction#RESTORE_DEFAULT}.
 * When a orientation change is recognized {@link ForceOrientationManager#currentOrientation} has to be updated.
 * If the {@link NextOrientationChangeAction#DEFAULT_IS_SET} is active, all changes are ignored if the {@link NextOrientationChangeAction} was not changed by a user action.
 */
public class ForceOrientationManager extends OrientationEventListener {
  private final Activity activity;
  private int currentOrientation = Configuration.ORIENTATION_UNDEFINED;
  private NextOrientationChangeAction nextOrientationChangeAction = NextOrientationChangeAction.DEFAULT_IS_SET;
  private int defaultOrientationMode;

  public ForceOrientationManager(VideoArticleLayoutManagerFragment layoutManagerFragment) {
    super(layoutManagerFragment.getActivity());
    this.activity = layoutManagerFragment.getActivity();
    // Captured once at construction; RESTORE_DEFAULT always returns the activity to this mode.
    defaultOrientationMode = activity.getRequestedOrientation();
  }

  @Override
  public void onOrientationChanged(int orientation) {
    // Sensor events are ignored in DEFAULT_IS_SET; only forcePortraitOrientation or
    // forceLandscapeOrientation move the state out of it.
    if (nextOrientationChangeAction != NextOrientationChangeAction.DEFAULT_IS_SET && orientation != ORIENTATION_UNKNOWN) {
      int orientationCompressed = calculateOrientationFromAngle(orientation);
      // Only a switch between the coarse portrait and landscape buckets advances the state, so
      // small tilts inside one bucket do nothing.
      if (orientationCompressed != currentOrientation) {
        currentOrientation = orientationCompressed;
        handleForcedOrientation(isRequestedOrientationPortraitOrLandscape(orientationCompressed));
      }
    }
  }

  private void handleForcedOrientation(boolean orientationIsAlreadyRequested) {
    switch (nextOrientationChangeAction) {
      // The first bucket change after forcing is taken as the rotation into the forced
      // orientation, so it only arms the restore.
      case HOLD_ORIENTATION:
        nextOrientationChangeAction = NextOrientationChangeAction.RESTORE_DEFAULT;
        break;
      case RESTORE_DEFAULT:
        // If the device still matches the forced orientation, keep waiting. Otherwise hand control
        // back to the default mode and reset the bucket, so later changes are seen again.
        if (orientationIsAlreadyRequested) {
          nextOrientationChangeAction = NextOrientationChangeAction.RESTORE_DEFAULT;
        } else {
          activity.setRequestedOrientation(defaultOrientationMode);
          nextOrientationChangeAction = NextOrientationChangeAction.DEFAULT_IS_SET;
          currentOrientation = Configuration.ORIENTATION_UNDEFINED;
        }
        break;
      // onOrientationChanged never calls this method in this state.
      case DEFAULT_IS_SET:
        currentOrientation = Configuration.ORIENTATION_UNDEFINED;
        break;
    }
  }

  /**
   * Any bucket other than portrait is checked against the landscape modes.
   */
  private boolean isRequestedOrientationPortraitOrLandscape(int currentOrientationPortHor) {
    boolean isRequestedOrientationEqualsInteraction;
    if (currentOrientationPortHor == Configuration.ORIENTATION_PORTRAIT) {
      isRequestedOrientationEqualsInteraction = activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        || activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
    } else {
      isRequestedOrientationEqualsInteraction = activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        || activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    }
    return isRequestedOrientationEqualsInteraction;
  }

  /**
   * The sensor variant allows both portrait directions. HOLD_ORIENTATION makes the coming rotation
   * into portrait only arm the restore.
   */
  void forcePortraitOrientation() {
    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
    nextOrientationChangeAction = NextOrientationChangeAction.HOLD_ORIENTATION;
  }

  void forceLandscapeOrientation() {
    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    nextOrientationChangeAction = NextOrientationChangeAction.HOLD_ORIENTATION;
  }

  /**
   * Angles within 45 degrees of 0 or 180 count as portrait, and the rest as landscape. For
   * example, 30 or 200 gives portrait and 90 gives landscape. ORIENTATION_UNKNOWN (-1, device
   * flat) never gets here: onOrientationChanged skips it.
   */
  private int calculateOrientationFromAngle(int angle) {
    if ((angle >= 315 || angle <= 45) || (angle >= 135 && angle <= 225)) {
      return Configuration.ORIENTATION_PORTRAIT;
    }
    return Configuration.ORIENTATION_LANDSCAPE;
  }

  private enum NextOrientationChangeAction {HOLD_ORIENTATION, RESTORE_DEFAULT, DEFAULT_IS_SET}
}
