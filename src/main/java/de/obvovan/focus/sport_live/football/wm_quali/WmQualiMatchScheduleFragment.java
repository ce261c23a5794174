/*
 * Binds the shared match schedule to WM_QUALI and names WmQualiMatchDaysActivity as the screen to
 * open for match days.
 */
package de.obvovan.focus.sport_live.football.wm_quali;

import de.obvovan.focus.R;
import de.obvovan.focus.advertising.AdSportsKeyword;
import de.obvovan.focus.sport_live.SportLiveType;
import de.obvovan.focus.sport_live.football.BaseFootballMatchDaysActivity;
import de.obvovan.focus.sport_live.football.BaseFootballMatchScheduleFragment;

public class WmQualiMatchScheduleFragment extends BaseFootballMatchScheduleFragment {
    @Override
    protected SportLiveType getSportLiveType() {
        return SportLiveType.WM_QUALI;
    }

    @Override
    public AdSportsKeyword getAdSportsKeyword() {
        return AdSportsKeyword.SPORT_WM_QUALI;
    }

    /**
     * That activity also returns WM_QUALI as its sport type, so the schedule and the match day
     * pages stay on the same competition.
     */
    @Override
    protected Class<? extends BaseFootballMatchDaysActivity> getMatchDaysActivityClass() {
        return WmQualiMatchDaysActivity.class;
    }
}
