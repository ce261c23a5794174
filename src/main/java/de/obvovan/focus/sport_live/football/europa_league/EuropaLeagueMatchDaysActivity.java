/*
 * Hosts the Europa League match days in a pager titled with the Europa League overview string. It
 * passes the live type to the base class.
 */
package de.obvovan.focus.sport_live.football.europa_league;

import de.obvovan.focus.R;
import de.obvovan.focus.sport_live.SportLiveType;
import de.obvovan.focus.sport_live.football.BaseFootballMatchDaysActivity;
import de.obvovan.focus.sport_live.football.BaseFootballMatchDayFragment;

public class EuropaLeagueMatchDaysActivity extends BaseFootballMatchDaysActivity {

    @Override
    protected SportLiveType getSportLiveType() {
        return SportLiveType.EUROPA_LEAGUE;
    }

    /**
     * Each pager page is an EuropaLeagueMatchDayFragment, which supplies the live type, the ad
     * keyword and the ticker activity for its games.
     */
    @Override
    protected Class<? extends BaseFootballMatchDayFragment> getViewPagerFragmentClass() {
        return EuropaLeagueMatchDayFragment.class;
    }

    @Override
    public CharSequence getActionBarTitle() {
        return getString(R.string.sport_live_overview_europa_league);
    }
}
