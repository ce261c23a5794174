/*
 * Specializes the football match schedule for EUROPA_LEAGUE. It supplies the live type and the
 * SPORT_EL ad keyword.
 */
package de.obvovan.focus.sport_live.football.europa_league;

import de.obvovan.focus.advertising.AdSportsKeyword;
import de.obvovan.focus.sport_live.SportLiveType;
import de.obvovan.focus.sport_live.football.BaseFootballMatchDaysActivity;
import de.obvovan.focus.sport_live.football.BaseFootballMatchScheduleFragment;

public class EuropaLeagueMatchScheduleFragment extends BaseFootballMatchScheduleFragment {

    @Override
    protected SportLiveType getSportLiveType() {
        return SportLiveType.EUROPA_LEAGUE;
    }

    @Override
    public AdSportsKeyword getAdSportsKeyword() {
        return AdSportsKeyword.SPORT_EL;
    }

    /**
     * This is the activity the base class opens to show the match days of the schedule, kept
     * within the Europa League classes.
     */
    @Override
    protected Class<? extends BaseFootballMatchDaysActivity> getMatchDaysActivityClass() {
        return EuropaLeagueMatchDaysActivity.class;
    }
}
