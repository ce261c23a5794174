/*
 * Reuses the shared Bundesliga match days activity for the second division. It supplies
 * BUNDESLIGA2 as the sport type and Bundesliga2MatchDayFragment as the fragment class for its view
 * pager pages.
 */
package de.obvovan.focus.sport_live.football.bundesliga2;

import de.obvovan.focus.sport_live.SportLiveType;
import de.obvovan.focus.sport_live.football.BaseFootballMatchDayFragment;
import de.obvovan.focus.sport_live.football.bundesliga.BaseBundesligaMatchDaysActivity;

public class Bundesliga2MatchDaysActivity extends BaseBundesligaMatchDaysActivity {

    @Override
    protected SportLiveType getSportLiveType() {
        return SportLiveType.BUNDESLIGA2;
    }

    @Override
    protected Class<? extends BaseFootballMatchDayFragment> getViewPagerFragmentClass() {
        return Bundesliga2MatchDayFragment.class;
    }
}
