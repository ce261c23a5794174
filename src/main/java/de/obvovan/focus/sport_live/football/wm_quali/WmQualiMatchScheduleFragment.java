package de.obvovan.focus.sport_live.football.wm_quali;

import android.os.Bundle;

import de.obvovan.focus.R;
import de.obvovan.focus.advertising.AdSportsKeyword;
import de.obvovan.focus.preferences.host.HostPreferenceConfig;
import de.obvovan.focus.resource.SportLiveTypes;
import de.obvovan.focus.sport_live.football.BaseFootballMatchDaysActivity;
import de.obvovan.focus.sport_live.football.BaseFootballMatchScheduleFragment;

public class WmQualiMatchScheduleFragment extends BaseFootballMatchScheduleFragment {
    /**
     * The host is resolved once, when the instance is created.
     */
    private final String URL =
            HostPreferenceConfig.fetchCurrentHostOnly(R.string.host_cluster_international_sports_site) + "/wm-quali/rounds.json";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after super.onCreate, so any url assigned by the base class is replaced.
        this.url = URL;
    }

    @Override
    protected SportLiveTypes getSportLiveType() {
        return SportLiveTypes.WM_QUALI;
    }

    @Override
    protected AdSportsKeyword getAdSportsKeyword() {
        return AdSportsKeyword.SPORT_WM_QUALI;
    }

    @Override
    protected Class<? extends BaseFootballMatchDaysActivity> getMatchDaysActivityClass() {
        // Match days are shown in WmQualiMatchDaysActivity, which loads the same rounds.json.
        return WmQualiMatchDaysActivity.class;
    }
}
