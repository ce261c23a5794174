package de.obvovan.focus.sport_live.football.wm_quali;

import de.obvovan.focus.R;
import de.obvovan.focus.preferences.host.HostPreferenceConfig;
import de.obvovan.focus.sport_live.football.BaseFootballMatchDayFragment;
import de.obvovan.focus.sport_live.football.BaseFootballMatchDaysActivity;

public class WmQualiMatchDaysActivity extends BaseFootballMatchDaysActivity {

    @Override
    protected String getRoundsUrl() {
        // Same rounds endpoint as WmQualiMatchScheduleFragment. Here the host is read again on
        // every call.
        return HostPreferenceConfig.fetchCurrentHostOnly(R.string.host_cluster_international_sports_site) + "/wm-quali/rounds.json";
    }

    @Override
    protected Class<? extends BaseFootballMatchDayFragment> getViewPagerFragmentClass() {
        // Each page of the pager is a WmQualiMatchDayFragment for one round.
        return WmQualiMatchDayFragment.class;
    }

    @Override
    public String getActionBarTitle() {
        return getString(R.string.wm_quali_headline);
    }
}
