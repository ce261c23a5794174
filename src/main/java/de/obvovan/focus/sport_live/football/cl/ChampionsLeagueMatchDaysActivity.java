/*
 * Feeds the shared match days activity the Champions League sport type,
 * ChampionsLeagueMatchDayFragment as the page class for its view pager, and the competition name
 * as the action bar title.
 */
package de.obvovan.focus.sport_live.football.cl;

import de.obvovan.focus.R;
import de.obvovan.focus.sport_live.SportLiveType;
import de.obvovan.focus.sport_live.football.BaseFootballMatchDaysActivity;
import de.obvovan.focus.sport_live.football.BaseFootballMatchDayFragment;

public class ChampionsLeagueMatchDaysActivity extends BaseFootballMatchDaysActivity {

    @Override
    protected SportLiveType getSportLiveType() {
        return SportLiveType.CHAMPIONS_LEAGUE;
    }

    @Override
    protected Class<? extends BaseFootballMatchDayFragment> getViewPagerFragmentClass() {
        return ChampionsLeagueMatchDayFragment.class;
    }

    @Override
    public CharSequence getActionBarTitle() {
        // Uses the same string that the main activity sets as its title.
        return getString(R.string.sport_live_overview_champions_league);
    }
}
