/*
 * Each style tests a layout state, applies it, and can release its changes.
 */
package de.obvovan.focus.video.article.layout;

public interface LayoutStyle {
  boolean canHandleStyleState(VideoLayoutStyleState layoutStyleState);

  void handleStyleState(VideoLayoutStyleState layoutStyleState);

  void giveUpHandling();
}
