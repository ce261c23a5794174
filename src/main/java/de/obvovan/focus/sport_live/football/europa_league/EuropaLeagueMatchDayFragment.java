/*
 * Specializes one football match day for EUROPA_LEAGUE with the SPORT_EL ad keyword.
 * EuropaLeagueLiveResultsFragment extends it and inherits these settings.
 */
package de.obvovan.focus.sport_live.football.europa_league;

import de.obvovan.focus.advertising.AdSportsKeyword;
import de.obvovan.focus.sport_live.SportLiveType;
import de.obvovan.focus.sport_live.football.BaseFootballMatchDayFragment;
import de.obvovan.focus.sport_live.football.BaseFootballTickerActivity;

public class EuropaLeagueMatchDayFragment extends BaseFootballMatchDayFragment {

    @Override
    protected SportLiveType getSportLiveType() {
        return SportLiveType.EUROPA_LEAGUE;
    }

    @Override
    public AdSportsKeyword getAdSportsKeyword() {
        return AdSportsKeyword.SPORT_EL;
    }

    /**
     * This is the ticker activity the base class launches for a game on this match day.
     */
    @Override
    protected Class<? extends BaseFootballTickerActivity> getTickerActivityClass() {
        return EuropaLeagueTickerActivity.class;
    }
}
