/*
 * Portrait style for a pressed full-screen button: on extra-large windows it shows the player full
 * screen with teasers below, and on normal windows it forces landscape.
 */
package de.obvovan.focus.video.article.layout;

class PortraitFullScreenStyle implements LayoutStyle {

  private final VideoArticleLayoutManagerFragment layoutManagerFragment;

  PortraitFullScreenStyle(VideoArticleLayoutManagerFragment layoutManagerFragment) {
    this.layoutManagerFragment = layoutManagerFragment;
  }

  @Override
  public boolean canHandleStyleState(VideoLayoutStyleState layoutStyleState) {
    // && binds tighter than ||, so a normal window qualifies only when the last change was not a
    // rotation, while an extra-large window always qualifies.
    return layoutStyleState.isPortrait() && layoutStyleState.isFullScreenButtonPressed()
      && (layoutStyleState.isNormalDevice() && !layoutStyleState.wasOrientationLayoutChanged() || layoutStyleState.isExtraLargeDevice());
  }

  /*
  Fullscreen in portrait on big devices, otherwise forces landscape
   */
  @Override
  public void handleStyleState(VideoLayoutStyleState layoutStyleState) {
    if (layoutStyleState.isExtraLargeDevice()) {
      layoutManagerFragment.moveTeasersToBottomIfNeeded();
      layoutManagerFragment.removeDecoration();
      layoutManagerFragment.setFullScreenVideoPlayer();
    } else {
      layoutManagerFragment.forceLandscapeOrientation();
    }
  }

  @Override
  public void giveUpHandling() {

  }
}
