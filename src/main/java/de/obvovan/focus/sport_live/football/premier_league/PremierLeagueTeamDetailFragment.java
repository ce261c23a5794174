/*
 * Configures the shared team detail screen for the Premier League: its player detail fragment, the
 * competition title, its sport type and its ad keyword.
 */
package de.obvovan.focus.sport_live.football.premier_league;

import de.obvovan.focus.R;
import de.obvovan.focus.advertising.AdSportsKeyword;
import de.obvovan.focus.sport_live.SportLiveType;
import de.obvovan.focus.sport_live.football.BaseFootballPlayerDetailFragment;
import de.obvovan.focus.sport_live.football.BaseFootballTeamDetailFragment;

public class PremierLeagueTeamDetailFragment extends BaseFootballTeamDetailFragment {

    /**
     * Keeps navigation from team details to players within the Premier League screens.
     */
    @Override
    protected Class<? extends BaseFootballPlayerDetailFragment> getFootballPlayerDetailFragmentClass() {
        return PremierLeaguePlayerDetailFragment.class;
    }

    /**
     * getResources() throws if the fragment is not attached, so the title is only available while
     * it is attached.
     */
    @Override
    protected String getCompetitionActivityTitle() {
        return getResources().getString(R.string.sport_live_overview_premier_league);
    }

    @Override
    protected SportLiveType getSportLiveType() {
        return SportLiveType.PREMIER_LEAGUE;
    }

    @Override
    public AdSportsKeyword getAdSportsKeyword() {
        return AdSportsKeyword.SPORT_PL;
    }

}
