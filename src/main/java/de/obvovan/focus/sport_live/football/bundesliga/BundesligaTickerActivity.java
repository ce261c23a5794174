/*
 * Supplies the Bundesliga specifics to the shared football ticker screen: the title string shown
 * for the competition and the ticker fragment class the base activity hosts.
 */
package de.obvovan.focus.sport_live.football.bundesliga;

import de.obvovan.focus.R;
import de.obvovan.focus.sport_live.football.BaseFootballTickerActivity;
import de.obvovan.focus.sport_live.football.BaseFootballTickerFragment;

public class BundesligaTickerActivity extends BaseFootballTickerActivity {

    @Override
    protected CharSequence getCompetitionActivityTitle() {
        return getString(R.string.sport_live_overview_bundesliga);
    }

    @Override
    protected Class<? extends BaseFootballTickerFragment> getFragmentClass() {
        // Tells the base activity which ticker fragment to use.
        return BundesligaTickerFragment.class;
    }
}
