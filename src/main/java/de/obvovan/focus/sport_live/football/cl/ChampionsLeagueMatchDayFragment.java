/*
 * Configures the shared match day fragment for the Champions League: the CHAMPIONS_LEAGUE sport
 * type, the SPORT_CL ad keyword, and the ticker activity class for its games.
 */
package de.obvovan.focus.sport_live.football.cl;

import de.obvovan.focus.advertising.AdSportsKeyword;
import de.obvovan.focus.sport_live.SportLiveType;
import de.obvovan.focus.sport_live.football.BaseFootballMatchDayFragment;
import de.obvovan.focus.sport_live.football.BaseFootballTickerActivity;

public class ChampionsLeagueMatchDayFragment extends BaseFootballMatchDayFragment {

    @Override
    protected SportLiveType getSportLiveType() {
        return SportLiveType.CHAMPIONS_LEAGUE;
    }

    @Override
    public AdSportsKeyword getAdSportsKeyword() {
        return AdSportsKeyword.SPORT_CL;
    }

    @Override
    protected Class<? extends BaseFootballTickerActivity> getTickerActivityClass() {
        // The live results subclass inherits this, so it uses the same Champions League ticker.
        return ChampionsLeagueTickerActivity.class;
    }
}
