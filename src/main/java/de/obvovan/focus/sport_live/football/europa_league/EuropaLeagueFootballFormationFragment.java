/*
 * Specializes the shared football formation screen for EUROPA_LEAGUE. It gives the base class the
 * live type and the SPORT_EL advertising keyword.
 */
package de.obvovan.focus.sport_live.football.europa_league;

import de.obvovan.focus.advertising.AdSportsKeyword;
import de.obvovan.focus.sport_live.SportLiveType;
import de.obvovan.focus.sport_live.football.BaseFootballFormationFragment;

public class EuropaLeagueFootballFormationFragment extends BaseFootballFormationFragment {

    @Override
    protected SportLiveType getSportLiveType() {
        return SportLiveType.EUROPA_LEAGUE;
    }

    @Override
    public AdSportsKeyword getAdSportsKeyword() {
        return AdSportsKeyword.SPORT_EL;
    }
}
