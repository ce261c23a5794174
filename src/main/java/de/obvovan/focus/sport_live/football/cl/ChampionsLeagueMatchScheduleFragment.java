/*
 * Points the shared match schedule fragment at the Champions League: the sport type, the SPORT_CL
 * ad keyword, and ChampionsLeagueMatchDaysActivity as the match days screen, which pages with
 * ChampionsLeagueMatchDayFragment instances.
 */
package de.obvovan.focus.sport_live.football.cl;

import de.obvovan.focus.advertising.AdSportsKeyword;
import de.obvovan.focus.sport_live.SportLiveType;
import de.obvovan.focus.sport_live.football.BaseFootballMatchDaysActivity;
import de.obvovan.focus.sport_live.football.BaseFootballMatchScheduleFragment;

public class ChampionsLeagueMatchScheduleFragment extends BaseFootballMatchScheduleFragment {

    @Override
    protected SportLiveType getSportLiveType() {
        return SportLiveType.CHAMPIONS_LEAGUE;
    }

    @Override
    public AdSportsKeyword getAdSportsKeyword() {
        return AdSportsKeyword.SPORT_CL;
    }

    @Override
    protected Class<? extends BaseFootballMatchDaysActivity> getMatchDaysActivityClass() {
        return ChampionsLeagueMatchDaysActivity.class;
    }
}
