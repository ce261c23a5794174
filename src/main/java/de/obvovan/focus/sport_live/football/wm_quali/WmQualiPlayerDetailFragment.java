package de.obvovan.focus.sport_live.football.wm_quali;

import android.os.Bundle;

import de.obvovan.focus.R;
import de.obvovan.focus.advertising.AdSportsKeyword;
import de.obvovan.focus.preferences.host.HostPreferenceConfig;
import de.obvovan.focus.resource.SportLiveTypes;
import de.obvovan.focus.sport_live.football.BaseFootballPlayerDetailFragment;

public class WmQualiPlayerDetailFragment extends BaseFootballPlayerDetailFragment {
    private final String URL =
            HostPreferenceConfig.fetchCurrentHostOnly(R.string.host_cluster_international_sports_site) + "/wm-quali/player.json";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The player id is appended as it is. For example, id 42 gives URL + "?PLAYER_ID=42".
        this.url = URL + "?PLAYER_ID=" + getPlayerId();
    }

    @Override
    protected SportLiveTypes getSportLiveType() {
        return SportLiveTypes.WM_QUALI;
    }

    @Override
    protected AdSportsKeyword getAdSportsKeyword() {
        return AdSportsKeyword.SPORT_WM_QUALI;
    }
}
