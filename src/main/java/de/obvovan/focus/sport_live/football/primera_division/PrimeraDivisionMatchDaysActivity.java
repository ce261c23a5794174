/*
 * Hosts the Primera Division match days in a pager titled with the Primera Division overview
 * string. It passes the live type to the base class.
 */
package de.obvovan.focus.sport_live.football.primera_division;

import de.obvovan.focus.R;
import de.obvovan.focus.sport_live.SportLiveType;
import de.obvovan.focus.sport_live.football.BaseFootballMatchDaysActivity;
import de.obvovan.focus.sport_live.football.BaseFootballMatchDayFragment;

public class PrimeraDivisionMatchDaysActivity extends BaseFootballMatchDaysActivity {

    @Override
    protected SportLiveType getSportLiveType() {
        return SportLiveType.PRIMERA_DIVISION;
    }

    /**
     * Each pager page is a PrimeraDivisionMatchDayFragment, which supplies the live type, the ad
     * keyword and the ticker activity for its games.
     */
    @Override
    protected Class<? extends BaseFootballMatchDayFragment> getViewPagerFragmentClass() {
        return PrimeraDivisionMatchDayFragment.class;
    }

    @Override
    public CharSequence getActionBarTitle() {
        return getString(R.string.sport_live_overview_primera_division);
    }
}
