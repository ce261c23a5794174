/*
 * Landscape style for normal-size windows, where landscape means full screen: on a first layout or
 * a rotation it forces the full-screen look and button state, and when the user toggles the button
 * it forces portrait instead.
 */
package de.obvovan.focus.video.article.layout;

class LandscapeReturnFromFullScreenStyle implements LayoutStyle {

  private final VideoArticleLayoutManagerFragment layoutManagerFragment;
  /**
   * True only after this style switched to full screen itself, so giveUpHandling resets the button
   * only in that case.
   */
  private boolean forcedFullScreen;

  LandscapeReturnFromFullScreenStyle(VideoArticleLayoutManagerFragment layoutManagerFragment) {
    this.layoutManagerFragment = layoutManagerFragment;
  }

  @Override
  public boolean canHandleStyleState(VideoLayoutStyleState layoutStyleState) {
    return layoutStyleState.isLandscape() && layoutStyleState.isNormalDevice();
  }

  /*
  Fullscreen and in landscape
  */
  @Override
  public void handleStyleState(VideoLayoutStyleState layoutStyleState) {
    if ((layoutStyleState.wasOrientationLayoutChanged() || layoutStyleState.isInitialLayout())) {
      forcedFullScreen = true;
      layoutManagerFragment.removeDecoration();
      layoutManagerFragment.setFullScreenVideoPlayer();
      layoutManagerFragment.forceFullScreenButton();
    } else if (layoutStyleState.wasFullScreenButtonStateChanged()) {
      forcedFullScreen = false;
      layoutManagerFragment.forcePortraitOrientation();
    }
  }

  @Override
  public void giveUpHandling() {
    if (forcedFullScreen) {
      layoutManagerFragment.forceReturnFromFullScreenButton();
    }
  }
}
