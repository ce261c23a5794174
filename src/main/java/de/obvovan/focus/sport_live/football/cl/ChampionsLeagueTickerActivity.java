/*
 * Gives the shared ticker activity the Champions League title and ChampionsLeagueTickerFragment as
 * its fragment; ChampionsLeagueMatchDayFragment names this activity as its ticker.
 */
package de.obvovan.focus.sport_live.football.cl;

import de.obvovan.focus.R;
import de.obvovan.focus.sport_live.football.BaseFootballTickerActivity;
import de.obvovan.focus.sport_live.football.BaseFootballTickerFragment;

public class ChampionsLeagueTickerActivity extends BaseFootballTickerActivity {

    @Override
    protected CharSequence getCompetitionActivityTitle() {
        return getString(R.string.sport_live_overview_champions_league);
    }

    @Override
    protected Class<? extends BaseFootballTickerFragment> getFragmentClass() {
        return ChampionsLeagueTickerFragment.class;
    }
}
