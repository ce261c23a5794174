/*
 * Hosts the football live ticker for DFB_POKAL. The base activity takes its title from the
 * DFB-Pokal overview string and creates DfbPokalTickerFragment as the fragment it shows.
 */
package de.obvovan.focus.sport_live.football.dfb;

import de.obvovan.focus.R;
import de.obvovan.focus.sport_live.football.BaseFootballTickerActivity;
import de.obvovan.focus.sport_live.football.BaseFootballTickerFragment;

public class DfbPokalTickerActivity extends BaseFootballTickerActivity {

    @Override
    protected CharSequence getCompetitionActivityTitle() {
        return getString(R.string.sport_live_overview_dfb_pokal);
    }

    @Override
    protected Class<? extends BaseFootballTickerFragment> getFragmentClass() {
        return DfbPokalTickerFragment.class;
    }
}
