/*
 * Hosts the football live ticker for the Premier League. The base activity takes its title from
 * the Premier League overview string and creates PremierLeagueTickerFragment as its content.
 */
package de.obvovan.focus.sport_live.football.premier_league;

import de.obvovan.focus.R;
import de.obvovan.focus.sport_live.football.BaseFootballTickerActivity;
import de.obvovan.focus.sport_live.football.BaseFootballTickerFragment;

public class PremierLeagueTickerActivity extends BaseFootballTickerActivity {

    @Override
    protected CharSequence getCompetitionActivityTitle() {
        return getString(R.string.sport_live_overview_premier_league);
    }

    @Override
    protected Class<? extends BaseFootballTickerFragment> getFragmentClass() {
        return PremierLeagueTickerFragment.class;
    }
}
