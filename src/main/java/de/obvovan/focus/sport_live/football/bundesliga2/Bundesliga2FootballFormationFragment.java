/*
 * Binds the shared formation fragment to the second Bundesliga. It reports BUNDESLIGA2 as its
 * sport type and shares the SPORT_BULI ad keyword with the first division.
 */
package de.obvovan.focus.sport_live.football.bundesliga2;

import de.obvovan.focus.advertising.AdSportsKeyword;
import de.obvovan.focus.sport_live.SportLiveType;
import de.obvovan.focus.sport_live.football.BaseFootballFormationFragment;

public class Bundesliga2FootballFormationFragment extends BaseFootballFormationFragment {

    @Override
    protected SportLiveType getSportLiveType() {
        return SportLiveType.BUNDESLIGA2;
    }

    @Override
    public AdSportsKeyword getAdSportsKeyword() {
        return AdSportsKeyword.SPORT_BULI;
    }
}
