/*
 * Specializes the goal scorer list for EUROPA_LEAGUE. It supplies the live type, the SPORT_EL ad
 * keyword and the Europa League overview title that the base class asks for.
 */
package de.obvovan.focus.sport_live.football.europa_league;

import de.obvovan.focus.R;
import de.obvovan.focus.advertising.AdSportsKeyword;
import de.obvovan.focus.sport_live.SportLiveType;
import de.obvovan.focus.sport_live.football.BaseFootballGoalScorerFragment;
import de.obvovan.focus.sport_live.football.BaseFootballPlayerDetailFragment;

public class EuropaLeagueGoalScorerFragment extends BaseFootballGoalScorerFragment {

    @Override
    protected SportLiveType getSportLiveType() {
        return SportLiveType.EUROPA_LEAGUE;
    }

    @Override
    public AdSportsKeyword getAdSportsKeyword() {
        return AdSportsKeyword.SPORT_EL;
    }

    @Override
    protected String getCompetitionActivityTitle() {
        return getString(R.string.sport_live_overview_europa_league);
    }

    /**
     * This is the player detail screen the base class opens for a scorer. Because it is a Europa
     * League class, the live type and ad keyword stay the same as on this list.
     */
    @Override
    protected Class<? extends BaseFootballPlayerDetailFragment> getFootballPlayerDetailFragmentClass() {
        return EuropaLeaguePlayerDetailFragment.class;
    }
}
