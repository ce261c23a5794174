/*
 * Layout style for an extra-large window in landscape with the full-screen button unpressed:
 * teasers move to the right of the player, decoration returns and the player wraps its height.
 */
package de.obvovan.focus.video.article.layout;

public class LandscapeReturnFromFullScreenBigStyle implements LayoutStyle {
  private final VideoArticleLayoutManagerFragment layoutManagerFragment;

  public LandscapeReturnFromFullScreenBigStyle(VideoArticleLayoutManagerFragment layoutManagerFragment) {
    this.layoutManagerFragment = layoutManagerFragment;
  }

  @Override
  public boolean canHandleStyleState(VideoLayoutStyleState layoutStyleState) {
    return layoutStyleState.isLandscape() && layoutStyleState.isFullScreenButtonUnpressed() && layoutStyleState.isExtraLargeDevice();
  }

  @Override
  public void handleStyleState(VideoLayoutStyleState layoutStyleState) {
    layoutManagerFragment.moveTeasersToRightIfNeeded();
    layoutManagerFragment.restoreDecoration();
    layoutManagerFragment.setWrapHeightVideoPlayer();
    // The article minimize/maximize button stays disabled while this style applies, and
    // giveUpHandling is the only place here that re-enables it.
    layoutManagerFragment.disableArticleMinimizeMaximizeButton();
  }

  @Override
  public void giveUpHandling() {
    layoutManagerFragment.enableArticleMinimizeMaximizeButton();
  }
}
