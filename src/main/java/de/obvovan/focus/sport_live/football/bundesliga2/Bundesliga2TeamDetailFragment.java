/*
 * Configures the shared team detail fragment for the second Bundesliga: the sport type, the
 * SPORT_BULI ad keyword, the competition title string, and the player detail fragment class to
 * use.
 */
package de.obvovan.focus.sport_live.football.bundesliga2;

import de.obvovan.focus.R;
import de.obvovan.focus.advertising.AdSportsKeyword;
import de.obvovan.focus.sport_live.SportLiveType;
import de.obvovan.focus.sport_live.football.BaseFootballPlayerDetailFragment;
import de.obvovan.focus.sport_live.football.BaseFootballTeamDetailFragment;

public class Bundesliga2TeamDetailFragment extends BaseFootballTeamDetailFragment {

    @Override
    protected SportLiveType getSportLiveType() {
        return SportLiveType.BUNDESLIGA2;
    }

    @Override
    public AdSportsKeyword getAdSportsKeyword() {
        return AdSportsKeyword.SPORT_BULI;
    }

    @Override
    protected String getCompetitionActivityTitle() {
        return getString(R.string.sport_live_overview_bundesliga2);
    }

    @Override
    protected Class<? extends BaseFootballPlayerDetailFragment> getFootballPlayerDetailFragmentClass() {
        // Returns the same class as the goal scorer list, so player pages reached from either
        // screen behave alike.
        return Bundesliga2PlayerDetailFragment.class;
    }
}
