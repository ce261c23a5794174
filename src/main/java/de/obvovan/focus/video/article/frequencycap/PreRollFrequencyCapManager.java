/*
 * Caps how often a pre-roll plays: one method stores the current time in the default shared
 * preferences when a pre-roll finishes, and shouldPlayPreRoll reads it back under the same key and
 * compares the elapsed time with the configured cap minutes.
 */
package de.obvovan.focus.video.article.frequencycap;

import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import de.obvovan.focus.FolApplication;
import de.obvovan.focus.R;
import de.obvovan.focus.video.article.util.VideoPlayerConfig;

import java.util.concurrent.TimeUnit;

public class PreRollFrequencyCapManager {

    private final SharedPreferences sharedPreferences;
    private final VideoPlayerConfig videoPlayerConfig;

    public PreRollFrequencyCapManager() {
        this.sharedPreferences = PreferenceManager.getDefaultSharedPreferences(FolApplication.getInstance().getApplicationContext());
        videoPlayerConfig = new VideoPlayerConfig();
    }

    public void persistPreRollWatchedComplete() {
        long timeStamp = System.currentTimeMillis();

        SharedPreferences.Editor editor = sharedPreferences.edit();

        editor.putLong(FolApplication.getInstance().getApplicationContext().getString(R.string.prefs_timestamp_pre_roll_watched_completely_key), timeStamp);

        editor.apply();
    }

    public boolean shouldPlayPreRoll() {
        boolean shouldPlayPreRoll = true;

        // A cap of zero or less disables capping; with no stored time the default 0 makes the
        // elapsed time huge, so the pre-roll plays.
        if (videoPlayerConfig.getPreRollFrequencyCapMinutes() > 0) {
            long persistedPreRollTimestamp = sharedPreferences.getLong(FolApplication.getInstance().getApplicationContext().getString(R.string.prefs_timestamp_pre_roll_watched_completely_key), 0);
            long millisSinceLastPreRoll = System.currentTimeMillis() - persistedPreRollTimestamp;

            // The comparison is strictly greater: a 30-minute cap is 1,800,000 ms, so a pre-roll
            // finished 10 minutes ago gives 600,000 and returns false.
            shouldPlayPreRoll = millisSinceLastPreRoll > TimeUnit.MINUTES.toMillis(videoPlayerConfig.getPreRollFrequencyCapMinutes());
        }

        return shouldPlayPreRoll;

    }
}
