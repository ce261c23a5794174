package de.obvovan.focus.video.article.layout;

/**
 * Puts the video player into full screen on a normal-sized device in landscape once the
 * full-screen button was pressed, by delegating to the layout manager fragment.
 */
public class LandscapeFullScreenStyle implements LayoutStyle {

    private final VideoArticleLayoutManagerFragment layoutManagerFragment;

    public LandscapeFullScreenStyle(VideoArticleLayoutManagerFragment videoArticleLayoutManagerFragment) {
        layoutManagerFragment = videoArticleLayoutManagerFragment;
    }

    @Override
    public boolean canHandleStyleState(VideoLayoutStyleState videoLayoutStyleState) {
        // All three conditions must hold; if any one is false, this style declines the state.
        return videoLayoutStyleState.isLandscape() && videoLayoutStyleState.isFullScreenButtonPressed() && videoLayoutStyleState.isNormalDevice();
    }

    @Override
    public void handleStyleState(VideoLayoutStyleState videoLayoutStyleState) {
        layoutManagerFragment.removeDecoration();
        layoutManagerFragment.setFullScreenVideoPlayer();
    }

    @Override
    public void giveUpHandling() {
        // Nothing to do
    }
}
