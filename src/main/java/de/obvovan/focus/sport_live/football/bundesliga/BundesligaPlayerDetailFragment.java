/*
 * Bundesliga player detail page; only the competition type and the ad keyword are set here,
 * everything else comes from the base class.
 */
package de.obvovan.focus.sport_live.football.bundesliga;

import de.obvovan.focus.advertising.AdSportsKeyword;
import de.obvovan.focus.sport_live.SportLiveType;
import de.obvovan.focus.sport_live.football.BaseFootballPlayerDetailFragment;

public class BundesligaPlayerDetailFragment extends BaseFootballPlayerDetailFragment {

    @Override
    protected SportLiveType getSportLiveType() {
        return SportLiveType.BUNDESLIGA;
    }

    @Override
    public AdSportsKeyword getAdSportsKeyword() {
        return AdSportsKeyword.SPORT_BULI;
    }
}
