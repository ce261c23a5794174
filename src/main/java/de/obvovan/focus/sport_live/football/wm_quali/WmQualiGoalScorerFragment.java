package de.obvovan.focus.sport_live.football.wm_quali;

import android.os.Bundle;
import android.support.annotation.Nullable;

import de.obvovan.focus.R;
import de.obvovan.focus.advertising.AdSportsKeyword;
import de.obvovan.focus.preferences.host.HostPreferenceConfig;
import de.obvovan.focus.resource.SportLiveTypes;
import de.obvovan.focus.sport_live.football.BaseFootballGoalScorerFragment;
import de.obvovan.focus.sport_live.football.BaseFootballPlayerDetailFragment;

public class WmQualiGoalScorerFragment extends BaseFootballGoalScorerFragment {
    /**
     * The host is resolved once, when the instance is created. A later change to the host
     * preference only reaches fragments created after it.
     */
    private final String URL =
            HostPreferenceConfig.fetchCurrentHostOnly(R.string.host_cluster_international_sports_site) + "/wm-quali/goal-scorers.json";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after super.onCreate, so it replaces any url the base class assigned there.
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

    @Nullable
    @Override
    protected String getCompetitionActivityTitle() {
        // getActivity() is used without a check, so this only works while the fragment is
        // attached.
        return getActivity().getString(R.string.wm_quali_headline);
    }

    @Override
    protected Class<? extends BaseFootballPlayerDetailFragment> getFootballPlayerDetailFragmentClass() {
        return WmQualiPlayerDetailFragment.class;
    }
}
