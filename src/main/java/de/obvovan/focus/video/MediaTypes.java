package de.obvovan.focus.video;

import java.util.Locale;

/**
 * The kind of a video teaser's media ("mediaType" of the teaser JSON): a file the app's player
 * plays, a live stream, or a YouTube video.
 */
public enum MediaTypes {
    MP4,
    LIVESTREAM,
    YOUTUBE;

    /**
     * The type of the given name (any case), or null for none or an unknown one.
     */
    public static MediaTypes getByName(String name) {
        if (name == null) {
            return null;
        }
        try {
            return valueOf(name.trim().toUpperCase(Locale.ROOT));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
