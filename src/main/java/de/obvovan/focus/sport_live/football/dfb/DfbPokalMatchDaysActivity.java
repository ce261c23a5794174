/*
 * Feeds the shared match days activity the DFB_POKAL sport type, DfbPokalMatchDayFragment as the
 * page class for its view pager, and the cup name as the action bar title.
 */
package de.obvovan.focus.sport_live.football.dfb;

import de.obvovan.focus.R;
import de.obvovan.focus.sport_live.SportLiveType;
import de.obvovan.focus.sport_live.football.BaseFootballMatchDaysActivity;
import de.obvovan.focus.sport_live.football.BaseFootballMatchDayFragment;

public class DfbPokalMatchDaysActivity extends BaseFootballMatchDaysActivity {

    @Override
    protected SportLiveType getSportLiveType() {
        return SportLiveType.DFB_POKAL;
    }

    @Override
    protected Class<? extends BaseFootballMatchDayFragment> getViewPagerFragmentClass() {
        return DfbPokalMatchDayFragment.class;
    }

    @Override
    public CharSequence getActionBarTitle() {
        // Uses the same title string that the DFB cup main activity shows.
        return getString(R.string.sport_live_overview_dfb_pokal);
    }
}
