/*
 * Configures the shared match day fragment for the DFB cup: the DFB_POKAL sport type, the
 * SPORT_DFB ad keyword, and the ticker activity class for its games.
 */
package de.obvovan.focus.sport_live.football.dfb;

import de.obvovan.focus.advertising.AdSportsKeyword;
import de.obvovan.focus.sport_live.SportLiveType;
import de.obvovan.focus.sport_live.football.BaseFootballMatchDayFragment;
import de.obvovan.focus.sport_live.football.BaseFootballTickerActivity;

public class DfbPokalMatchDayFragment extends BaseFootballMatchDayFragment {

    @Override
    protected SportLiveType getSportLiveType() {
        return SportLiveType.DFB_POKAL;
    }

    @Override
    public AdSportsKeyword getAdSportsKeyword() {
        return AdSportsKeyword.SPORT_DFB;
    }

    @Override
    protected Class<? extends BaseFootballTickerActivity> getTickerActivityClass() {
        // DfbPokalLiveResultsFragment inherits this, so both fragments use this ticker.
        return DfbPokalTickerActivity.class;
    }
}
