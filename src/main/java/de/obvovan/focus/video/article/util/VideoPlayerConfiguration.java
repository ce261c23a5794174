package de.obvovan.focus.video.article.util;

import com.google.android.gms.tagmanager.Container;

import de.obvovan.focus.util.tagmanager.BaseGtmValueCollection;

/**
 * Holds pre-roll ad settings read from a Tag Manager container: a skip duration, the message shown
 * with the pre-roll, and a frequency cap in minutes with a flag that switches it on. Each
 * container update overwrites all four fields. Before the first update they hold 0, null and
 * false.
 */
public class VideoPlayerConfiguration extends BaseGtmValueCollection {
    private long preRollSkipDurationMillis;
    private String preRollMessage;
    private long preRollFrequencyCapMinutes;
    private boolean preRollFrequencyCapEnabled;

    @Override
    public void onContainerUpdate(Container container) {
        preRollSkipDurationMillis = container.getLong("pre_roll_skip_duration_millis");
        preRollMessage = container.getString("pre_roll_message");
        preRollFrequencyCapMinutes = container.getLong("pre_roll_frequency_cap_in_minutes");
        preRollFrequencyCapEnabled = container.getBoolean("pre_roll_frequency_cap_enabled");
    }

    public String getPreRollMessage() {
        return preRollMessage;
    }

    public long getPreRollFrequencyCapMinutes() {
        return preRollFrequencyCapMinutes;
    }

    public boolean isPreRollFrequencyCapEnabled() {
        return preRollFrequencyCapEnabled;
    }
}
