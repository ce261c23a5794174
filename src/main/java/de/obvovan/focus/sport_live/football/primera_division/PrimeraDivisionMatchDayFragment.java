/*
 * Specializes one football match day for PRIMERA_DIVISION. It supplies the live type, the SPORT_PD
 * ad keyword and the ticker activity opened for a game.
 */
package de.obvovan.focus.sport_live.football.primera_division;

import de.obvovan.focus.advertising.AdSportsKeyword;
import de.obvovan.focus.sport_live.SportLiveType;
import de.obvovan.focus.sport_live.football.BaseFootballMatchDayFragment;
import de.obvovan.focus.sport_live.football.BaseFootballTickerActivity;

public class PrimeraDivisionMatchDayFragment extends BaseFootballMatchDayFragment {

    @Override
    protected SportLiveType getSportLiveType() {
        return SportLiveType.PRIMERA_DIVISION;
    }

    @Override
    public AdSportsKeyword getAdSportsKeyword() {
        return AdSportsKeyword.SPORT_PD;
    }

    /**
     * This is the ticker activity the base class launches for a game on this match day.
     */
    @Override
    protected Class<? extends BaseFootballTickerActivity> getTickerActivityClass() {
        return PrimeraDivisionTickerActivity.class;
    }
}
