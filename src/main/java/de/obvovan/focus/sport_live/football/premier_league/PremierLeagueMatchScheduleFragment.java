/*
 * Configures the shared match schedule for the Premier League with its sport type, its ad keyword
 * and the activity class that shows match days.
 */
package de.obvovan.focus.sport_live.football.premier_league;

import de.obvovan.focus.advertising.AdSportsKeyword;
import de.obvovan.focus.sport_live.SportLiveType;
import de.obvovan.focus.sport_live.football.BaseFootballMatchDaysActivity;
import de.obvovan.focus.sport_live.football.BaseFootballMatchScheduleFragment;

public class PremierLeagueMatchScheduleFragment extends BaseFootballMatchScheduleFragment {

    @Override
    protected SportLiveType getSportLiveType() {
        return SportLiveType.PREMIER_LEAGUE;
    }

    @Override
    public AdSportsKeyword getAdSportsKeyword() {
        return AdSportsKeyword.SPORT_PL;
    }

    /**
     * Returned as a class, so the base fragment can target the Premier League match days activity
     * without a fixed dependency on it.
     */
    @Override
    protected Class<? extends BaseFootballMatchDaysActivity> getMatchDaysActivityClass() {
        return PremierLeagueMatchDaysActivity.class;
    }

}
