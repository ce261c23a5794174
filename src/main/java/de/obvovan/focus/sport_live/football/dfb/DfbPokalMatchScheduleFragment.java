/*
 * Points the shared match schedule fragment at the DFB cup: the DFB_POKAL sport type, the
 * SPORT_DFB ad keyword, and DfbPokalMatchDaysActivity as the match days screen, whose pages are
 * DfbPokalMatchDayFragment instances.
 */
package de.obvovan.focus.sport_live.football.dfb;

import de.obvovan.focus.advertising.AdSportsKeyword;
import de.obvovan.focus.sport_live.SportLiveType;
import de.obvovan.focus.sport_live.football.BaseFootballMatchDaysActivity;
import de.obvovan.focus.sport_live.football.BaseFootballMatchScheduleFragment;

public class DfbPokalMatchScheduleFragment extends BaseFootballMatchScheduleFragment {

    @Override
    protected SportLiveType getSportLiveType() {
        return SportLiveType.DFB_POKAL;
    }

    @Override
    public AdSportsKeyword getAdSportsKeyword() {
        return AdSportsKeyword.SPORT_DFB;
    }

    @Override
    protected Class<? extends BaseFootballMatchDaysActivity> getMatchDaysActivityClass() {
        return DfbPokalMatchDaysActivity.class;
    }
}
