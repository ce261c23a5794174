package de.obvovan.focus.tracking;

/**
 * Implemented by anything that keeps an app start type which can be reset.
 */
public interface Launchable {

  /**
   * Resets the recorded type of app start.
   */
  void resetAppStartType();
}
