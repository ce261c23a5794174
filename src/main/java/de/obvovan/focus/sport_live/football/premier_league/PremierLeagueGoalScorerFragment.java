/*
 * Configures the shared goal scorer list for the Premier League: its sport type, its ad keyword,
 * the competition title and which player detail fragment to use.
 */
package de.obvovan.focus.sport_live.football.premier_league;

import de.obvovan.focus.R;
import de.obvovan.focus.advertising.AdSportsKeyword;
import de.obvovan.focus.sport_live.SportLiveType;
import de.obvovan.focus.sport_live.football.BaseFootballGoalScorerFragment;
import de.obvovan.focus.sport_live.football.BaseFootballPlayerDetailFragment;

public class PremierLeagueGoalScorerFragment extends BaseFootballGoalScorerFragment {

    @Override
    protected SportLiveType getSportLiveType() {
        return SportLiveType.PREMIER_LEAGUE;
    }

    @Override
    public AdSportsKeyword getAdSportsKeyword() {
        return AdSportsKeyword.SPORT_PL;
    }

    /**
     * Uses getActivity(), so it must only be called while the fragment is attached.
     */
    @Override
    protected String getCompetitionActivityTitle() {
        return getActivity().getString(R.string.sport_live_overview_premier_league);
    }

    /**
     * Gives the base fragment the Premier League player detail class, so player navigation stays
     * within Premier League screens.
     */
    @Override
    protected Class<? extends BaseFootballPlayerDetailFragment> getFootballPlayerDetailFragmentClass() {
        return PremierLeaguePlayerDetailFragment.class;
    }

}
