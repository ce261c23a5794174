/*
 * Bundesliga match day screen: supplies the competition type, the ad keyword and
 * BundesligaTickerActivity as the ticker activity class. BundesligaLiveResultsFragment extends it,
 * so changes here also reach the live results tab.
 */
package de.obvovan.focus.sport_live.football.bundesliga;

import de.obvovan.focus.advertising.AdSportsKeyword;
import de.obvovan.focus.sport_live.SportLiveType;
import de.obvovan.focus.sport_live.football.BaseFootballMatchDayFragment;
import de.obvovan.focus.sport_live.football.BaseFootballTickerActivity;

public class BundesligaMatchDayFragment extends BaseFootballMatchDayFragment {

    @Override
    protected SportLiveType getSportLiveType() {
        return SportLiveType.BUNDESLIGA;
    }

    @Override
    public AdSportsKeyword getAdSportsKeyword() {
        return AdSportsKeyword.SPORT_BULI;
    }

    @Override
    protected Class<? extends BaseFootballTickerActivity> getTickerActivityClass() {
        return BundesligaTickerActivity.class;
    }
}
