/*
 * Hosts the football live ticker for the Primera Division. The base activity takes its title from
 * the Primera Division overview string and creates PrimeraDivisionTickerFragment as its content.
 */
package de.obvovan.focus.sport_live.football.primera_division;

import de.obvovan.focus.R;
import de.obvovan.focus.sport_live.football.BaseFootballTickerActivity;
import de.obvovan.focus.sport_live.football.BaseFootballTickerFragment;

public class PrimeraDivisionTickerActivity extends BaseFootballTickerActivity {

    @Override
    protected CharSequence getCompetitionActivityTitle() {
        return getString(R.string.sport_live_overview_primera_division);
    }

    @Override
    protected Class<? extends BaseFootballTickerFragment> getFragmentClass() {
        return PrimeraDivisionTickerFragment.class;
    }
}
