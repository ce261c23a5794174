/*
 * Supplies the second Bundesliga title and ticker fragment class to the shared ticker activity;
 * the match day fragments of this competition name this activity as their ticker.
 */
package de.obvovan.focus.sport_live.football.bundesliga2;

import de.obvovan.focus.R;
import de.obvovan.focus.sport_live.football.BaseFootballTickerActivity;
import de.obvovan.focus.sport_live.football.BaseFootballTickerFragment;

public class Bundesliga2TickerActivity extends BaseFootballTickerActivity {

    @Override
    protected CharSequence getCompetitionActivityTitle() {
        return getString(R.string.sport_live_overview_bundesliga2);
    }

    @Override
    protected Class<? extends BaseFootballTickerFragment> getFragmentClass() {
        return Bundesliga2TickerFragment.class;
    }
}
