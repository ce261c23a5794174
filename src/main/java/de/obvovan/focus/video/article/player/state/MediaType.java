package de.obvovan.focus.video.article.player.state;

/**
 * Describes which media type is played by the {@link android.media.MediaPlayer}.
 */
public enum MediaType {

    /**
     * Ordinals are parcelled by VideoStateManager, so keep the existing order.
     */
    AD,
    CONTENT,
    UNKNOWN;
}
