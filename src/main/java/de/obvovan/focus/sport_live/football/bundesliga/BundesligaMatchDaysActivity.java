package de.obvovan.focus.sport_live.football.bundesliga;

import de.obvovan.focus.sport_live.SportLiveType;
import de.obvovan.focus.sport_live.football.BaseFootballMatchDayFragment;

/**
 * Its pager fragment class is BundesligaMatchDayFragment and its competition type is the
 * Bundesliga.
 */
public class BundesligaMatchDaysActivity extends BaseBundesligaMatchDaysActivity {

    @Override
    protected SportLiveType getSportLiveType() {
        return SportLiveType.BUNDESLIGA;
    }

    @Override
    protected Class<? extends BaseFootballMatchDayFragment> getViewPagerFragmentClass() {
        return BundesligaMatchDayFragment.class;
    }
}
