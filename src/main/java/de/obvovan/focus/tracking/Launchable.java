package de.obvovan.focus.tracking;

/**
 * Implemented by anything that keeps an app start type which can be reset.
 */
public interface Launchable {

  /**
   * The recorded type of app start, or null when there is none (any more).
   */
  AppStartType getAppStartType();

  /**
   * Resets the recorded type of app start.
   */
  void resetAppStartType();
}
