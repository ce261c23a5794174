/*
 * Binds the shared formation fragment to the CHAMPIONSHIP sport type and the SPORT_CHAMPIONSHIP ad
 * keyword. Unlike the championship ticker, its sport type is fixed and not read from arguments.
 */
package de.obvovan.focus.sport_live.football.championship;

import de.obvovan.focus.advertising.AdSportsKeyword;
import de.obvovan.focus.sport_live.SportLiveType;
import de.obvovan.focus.sport_live.football.BaseFootballFormationFragment;

public class ChampionshipFootballFormationFragment extends BaseFootballFormationFragment {

    @Override
    protected SportLiveType getSportLiveType() {
        return SportLiveType.CHAMPIONSHIP;
    }

    @Override
    public AdSportsKeyword getAdSportsKeyword() {
        return AdSportsKeyword.SPORT_CHAMPIONSHIP;
    }
}
