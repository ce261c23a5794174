/*
 * Gives the shared ticker activity the championship title string and ChampionshipTickerFragment as
 * the fragment it shows; that fragment reads its exact competition from its arguments.
 */
package de.obvovan.focus.sport_live.football.championship;

import de.obvovan.focus.R;
import de.obvovan.focus.sport_live.football.BaseFootballTickerActivity;
import de.obvovan.focus.sport_live.football.BaseFootballTickerFragment;

public class ChampionshipTickerActivity extends BaseFootballTickerActivity {

    @Override
    protected CharSequence getCompetitionActivityTitle() {
        return getString(R.string.sport_live_overview_championship);
    }

    @Override
    protected Class<? extends BaseFootballTickerFragment> getFragmentClass() {
        return ChampionshipTickerFragment.class;
    }
}
