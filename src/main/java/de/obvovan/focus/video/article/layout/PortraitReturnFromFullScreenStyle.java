/*
 * Regular portrait layout with decoration, teasers below and a full-width player that wraps its
 * height; it applies on normal windows after a rotation, and on extra-large windows whenever the
 * full-screen button is unpressed.
 */
package de.obvovan.focus.video.article.layout;

public class PortraitReturnFromFullScreenStyle implements LayoutStyle {

  private VideoArticleLayoutManagerFragment layoutManagerFragment;

  public PortraitReturnFromFullScreenStyle(VideoArticleLayoutManagerFragment layoutManagerFragment) {
    this.layoutManagerFragment = layoutManagerFragment;
  }

  @Override
  public boolean canHandleStyleState(VideoLayoutStyleState layoutStyleState) {
    return layoutStyleState.isPortrait() && (layoutStyleState.isNormalDevice() && layoutStyleState.wasOrientationLayoutChanged()
      || (layoutStyleState.isExtraLargeDevice() && !layoutStyleState.isFullScreenButtonPressed()));
  }

  /*
  Regular layout in portrait with teasers at the bottom
   */
  @Override
  public void handleStyleState(VideoLayoutStyleState layoutStyleState) {
    layoutManagerFragment.moveTeasersToBottomIfNeeded();
    layoutManagerFragment.restoreDecoration();
    layoutManagerFragment.setWrapHeightVideoPlayer();
    layoutManagerFragment.setFullWidthVideoPlayer();

    // Extra-large windows only reach here with the button unpressed, so this check matters only
    // for normal windows that rotated while the button was pressed.
    if (layoutStyleState.isNormalDevice() && layoutStyleState.isFullScreenButtonPressed()) {// only normal devices reset the user full screen state here
      layoutManagerFragment.setUserFullScreen(false);
    }
  }

  @Override
  public void giveUpHandling() {

  }
}
