/*
 * Sets the media source on an AutomotiveNewsMediaLibraryService instance by assigning its field
 * directly, from a static method.
 */
package de.obvovan.focus.media.auto;

import de.obvovan.focus.media.NewsMediaSource;

public final class AutomotiveNewsMediaLibraryService_MembersInjector {
  public static void injectMediaSource(AutomotiveNewsMediaLibraryService instance,
      NewsMediaSource mediaSource) {
    instance.mediaSource = mediaSource;
  }
}
