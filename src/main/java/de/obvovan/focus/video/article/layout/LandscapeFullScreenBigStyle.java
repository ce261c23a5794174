/*
 * Layout style for an extra-large window in landscape with the full-screen button pressed: it
 * moves teasers below the player, removes decoration and makes the player full screen, and its
 * giveUpHandling is empty.
 */
package de.obvovan.focus.video.article.layout;

public class LandscapeFullScreenBigStyle implements LayoutStyle {
  private final VideoArticleLayoutManagerFragment layoutManagerFragment;

  public LandscapeFullScreenBigStyle(VideoArticleLayoutManagerFragment layoutManagerFragment) {
    this.layoutManagerFragment = layoutManagerFragment;
  }

  @Override
  public boolean canHandleStyleState(VideoLayoutStyleState layoutStyleState) {
    // All three conditions must hold; the unpressed case is matched by
    // LandscapeReturnFromFullScreenBigStyle.
    return layoutStyleState.isLandscape() && layoutStyleState.isFullScreenButtonPressed() && layoutStyleState.isExtraLargeDevice();
  }

  /*
  Fullscreen without side teasers and in landscape
   */
  @Override
  public void handleStyleState(VideoLayoutStyleState layoutStyleState) {
    layoutManagerFragment.moveTeasersToBottomIfNeeded();
    layoutManagerFragment.removeDecoration();
    layoutManagerFragment.setFullScreenVideoPlayer();
  }

  @Override
  public void giveUpHandling() {

  }
}
