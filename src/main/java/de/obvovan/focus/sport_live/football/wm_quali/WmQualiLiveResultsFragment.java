package de.obvovan.focus.sport_live.football.wm_quali;

import android.os.Bundle;

import de.obvovan.focus.R;
import de.obvovan.focus.preferences.host.HostPreferenceConfig;

/**
 * Keeps the match day behaviour but loads the grouped live results instead of a single round.
 */
public class WmQualiLiveResultsFragment extends WmQualiMatchDayFragment {
    private final String URL =
            HostPreferenceConfig.fetchCurrentHostOnly(R.string.host_cluster_international_sports_site) + "/wm-quali/live-results-grouped.json";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the round URL that WmQualiMatchDayFragment.onCreate has just set.
        this.url = URL;
    }

    @Override
    protected String getViewType() {
        return "Live-Ergebnisse";
    }
}
