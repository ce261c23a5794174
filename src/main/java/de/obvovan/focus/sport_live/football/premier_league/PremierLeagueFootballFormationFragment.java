/*
 * Binds the shared football formation screen to the Premier League by returning its sport type and
 * its ad keyword; the formation display itself comes from BaseFootballFormationFragment.
 */
package de.obvovan.focus.sport_live.football.premier_league;

import de.obvovan.focus.advertising.AdSportsKeyword;
import de.obvovan.focus.sport_live.SportLiveType;
import de.obvovan.focus.sport_live.football.BaseFootballFormationFragment;

public class PremierLeagueFootballFormationFragment extends BaseFootballFormationFragment {

    @Override
    protected SportLiveType getSportLiveType() {
        return SportLiveType.PREMIER_LEAGUE;
    }

    @Override
    public AdSportsKeyword getAdSportsKeyword() {
        return AdSportsKeyword.SPORT_PL;
    }

}
