package de.obvovan.focus.video.article.util;

/**
 * The quality of the stream the player was given: the HD or the SD url of the video teaser, chosen
 * by the connection, or UNDEFINED when the url came from elsewhere (e.g. a preview).
 */
public enum PseudoVideoQuality {
    HD,
    SD,
    UNDEFINED
}
