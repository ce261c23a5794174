/*
 * Hosts the Premier League match days in a pager titled with the Premier League overview string.
 * It passes the live type to the base class.
 */
package de.obvovan.focus.sport_live.football.premier_league;

import de.obvovan.focus.R;
import de.obvovan.focus.sport_live.SportLiveType;
import de.obvovan.focus.sport_live.football.BaseFootballMatchDaysActivity;
import de.obvovan.focus.sport_live.football.BaseFootballMatchDayFragment;

public class PremierLeagueMatchDaysActivity extends BaseFootballMatchDaysActivity {

    @Override
    protected SportLiveType getSportLiveType() {
        return SportLiveType.PREMIER_LEAGUE;
    }

    /**
     * Each pager page is a PremierLeagueMatchDayFragment, which supplies the live type, the ad
     * keyword and the ticker activity for its games.
     */
    @Override
    protected Class<? extends BaseFootballMatchDayFragment> getViewPagerFragmentClass() {
        return PremierLeagueMatchDayFragment.class;
    }

    @Override
    public CharSequence getActionBarTitle() {
        return getString(R.string.sport_live_overview_premier_league);
    }
}
