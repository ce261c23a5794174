/*
 * Specializes one football match day for PREMIER_LEAGUE. It supplies the live type, the SPORT_PL
 * ad keyword and the ticker activity opened for a game.
 */
package de.obvovan.focus.sport_live.football.premier_league;

import de.obvovan.focus.advertising.AdSportsKeyword;
import de.obvovan.focus.sport_live.SportLiveType;
import de.obvovan.focus.sport_live.football.BaseFootballMatchDayFragment;
import de.obvovan.focus.sport_live.football.BaseFootballTickerActivity;

public class PremierLeagueMatchDayFragment extends BaseFootballMatchDayFragment {

    @Override
    protected SportLiveType getSportLiveType() {
        return SportLiveType.PREMIER_LEAGUE;
    }

    @Override
    public AdSportsKeyword getAdSportsKeyword() {
        return AdSportsKeyword.SPORT_PL;
    }

    /**
     * This is the ticker activity the base class launches for a game on this match day.
     */
    @Override
    protected Class<? extends BaseFootballTickerActivity> getTickerActivityClass() {
        return PremierLeagueTickerActivity.class;
    }
}
