/*
 * Binds the shared formation fragment to the Champions League. It reports CHAMPIONS_LEAGUE as its
 * sport type and SPORT_CL as its ad keyword, and adds no behaviour of its own.
 */
package de.obvovan.focus.sport_live.football.cl;

import de.obvovan.focus.advertising.AdSportsKeyword;
import de.obvovan.focus.sport_live.SportLiveType;
import de.obvovan.focus.sport_live.football.BaseFootballFormationFragment;

public class ChampionsLeagueFootballFormationFragment extends BaseFootballFormationFragment {

    @Override
    protected SportLiveType getSportLiveType() {
        return SportLiveType.CHAMPIONS_LEAGUE;
    }

    @Override
    public AdSportsKeyword getAdSportsKeyword() {
        return AdSportsKeyword.SPORT_CL;
    }
}
