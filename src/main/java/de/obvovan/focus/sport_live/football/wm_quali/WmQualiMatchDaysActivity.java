/*
 * Pages through WM_QUALI match days, using WmQualiMatchDayFragment for each page and the
 * competition headline as the title.
 */
package de.obvovan.focus.sport_live.football.wm_quali;

import de.obvovan.focus.R;
import de.obvovan.focus.sport_live.SportLiveType;
import de.obvovan.focus.sport_live.football.BaseFootballMatchDayFragment;
import de.obvovan.focus.sport_live.football.BaseFootballMatchDaysActivity;

public class WmQualiMatchDaysActivity extends BaseFootballMatchDaysActivity {

    @Override
    protected SportLiveType getSportLiveType() {
        // The rounds come from the same rounds.json as WmQualiMatchScheduleFragment's.
        return SportLiveType.WM_QUALI;
    }

    /**
     * Each page is a WmQualiMatchDayFragment, so every page uses the same sport type and ticker
     * activity as that fragment.
     */
    @Override
    protected Class<? extends BaseFootballMatchDayFragment> getViewPagerFragmentClass() {
        return WmQualiMatchDayFragment.class;
    }

    @Override
    public String getActionBarTitle() {
        return getString(R.string.wm_quali_headline);
    }
}
