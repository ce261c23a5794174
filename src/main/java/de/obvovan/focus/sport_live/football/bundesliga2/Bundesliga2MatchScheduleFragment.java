/*
 * Points the shared match schedule fragment at the second Bundesliga: its sport type, the
 * SPORT_BULI ad keyword, and the match days activity class to use. That activity in turn pages
 * through Bundesliga2MatchDayFragment instances.
 */
package de.obvovan.focus.sport_live.football.bundesliga2;

import de.obvovan.focus.advertising.AdSportsKeyword;
import de.obvovan.focus.sport_live.SportLiveType;
import de.obvovan.focus.sport_live.football.BaseFootballMatchDaysActivity;
import de.obvovan.focus.sport_live.football.BaseFootballMatchScheduleFragment;

public class Bundesliga2MatchScheduleFragment extends BaseFootballMatchScheduleFragment {

    @Override
    protected SportLiveType getSportLiveType() {
        return SportLiveType.BUNDESLIGA2;
    }

    @Override
    public AdSportsKeyword getAdSportsKeyword() {
        return AdSportsKeyword.SPORT_BULI;
    }

    @Override
    protected Class<? extends BaseFootballMatchDaysActivity> getMatchDaysActivityClass() {
        return Bundesliga2MatchDaysActivity.class;
    }
}
