/*
 * Configures the shared team detail fragment for the Champions League: the sport type, the
 * SPORT_CL ad keyword, the competition title string, and which player detail fragment class to
 * use.
 */
package de.obvovan.focus.sport_live.football.cl;

import de.obvovan.focus.R;
import de.obvovan.focus.advertising.AdSportsKeyword;
import de.obvovan.focus.sport_live.SportLiveType;
import de.obvovan.focus.sport_live.football.BaseFootballPlayerDetailFragment;
import de.obvovan.focus.sport_live.football.BaseFootballTeamDetailFragment;

public class ChampionsLeagueTeamDetailFragment extends BaseFootballTeamDetailFragment {

    @Override
    protected SportLiveType getSportLiveType() {
        return SportLiveType.CHAMPIONS_LEAGUE;
    }

    @Override
    public AdSportsKeyword getAdSportsKeyword() {
        return AdSportsKeyword.SPORT_CL;
    }

    @Override
    protected String getCompetitionActivityTitle() {
        return getString(R.string.sport_live_overview_champions_league);
    }

    @Override
    protected Class<? extends BaseFootballPlayerDetailFragment> getFootballPlayerDetailFragmentClass() {
        // Returns the same class as the goal scorer fragment, keeping player pages consistent
        // across both entry points.
        return ChampionsLeaguePlayerDetailFragment.class;
    }
}
