package de.obvovan.focus.tv.player.circular;

import androidx.leanback.widget.Row;

/**
 * The row of the playback overlay that counts down to the next video.
 */
public class CircularCountdownRow extends Row {
    public CircularCountdownRow(long id) {
        super(id, null);
    }
}
