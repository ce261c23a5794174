/*
 * Binds the shared football player detail screen to the Premier League by supplying its sport type
 * and the matching ad keyword; everything else comes from the base fragment.
 */
package de.obvovan.focus.sport_live.football.premier_league;

import de.obvovan.focus.advertising.AdSportsKeyword;
import de.obvovan.focus.sport_live.SportLiveType;
import de.obvovan.focus.sport_live.football.BaseFootballPlayerDetailFragment;

public class PremierLeaguePlayerDetailFragment extends BaseFootballPlayerDetailFragment {

    @Override
    protected SportLiveType getSportLiveType() {
        return SportLiveType.PREMIER_LEAGUE;
    }

    @Override
    public AdSportsKeyword getAdSportsKeyword() {
        return AdSportsKeyword.SPORT_PL;
    }

}
