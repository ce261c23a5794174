/*
 * Hosts the football live ticker for the Europa League. The base activity takes its title from the
 * Europa League overview string and creates EuropaLeagueTickerFragment as its content.
 */
package de.obvovan.focus.sport_live.football.europa_league;

import de.obvovan.focus.R;
import de.obvovan.focus.sport_live.football.BaseFootballTickerActivity;
import de.obvovan.focus.sport_live.football.BaseFootballTickerFragment;

public class EuropaLeagueTickerActivity extends BaseFootballTickerActivity {

    @Override
    protected CharSequence getCompetitionActivityTitle() {
        return getString(R.string.sport_live_overview_europa_league);
    }

    @Override
    protected Class<? extends BaseFootballTickerFragment> getFragmentClass() {
        return EuropaLeagueTickerFragment.class;
    }
}
