/*
 * Binds the shared match day screen to WM_QUALI and opens WmQualiTickerActivity for a game's
 * ticker. WmQualiLiveResultsFragment extends this class and inherits all three settings.
 */
package de.obvovan.focus.sport_live.football.wm_quali;

import de.obvovan.focus.advertising.AdSportsKeyword;
import de.obvovan.focus.sport_live.SportLiveType;
import de.obvovan.focus.sport_live.football.BaseFootballMatchDayFragment;
import de.obvovan.focus.sport_live.football.BaseFootballTickerActivity;

public class WmQualiMatchDayFragment extends BaseFootballMatchDayFragment {
    @Override
    public AdSportsKeyword getAdSportsKeyword() {
        return AdSportsKeyword.SPORT_WM_QUALI;
    }

    @Override
    protected SportLiveType getSportLiveType() {
        return SportLiveType.WM_QUALI;
    }

    @Override
    protected Class<? extends BaseFootballTickerActivity> getTickerActivityClass() {
        return WmQualiTickerActivity.class;
    }
}
