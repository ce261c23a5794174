/*
 * Bundesliga goal scorer list: it supplies the base class with the competition type, the ad
 * keyword, the competition title and the player detail fragment class the base class works with.
 */
package de.obvovan.focus.sport_live.football.bundesliga;

import de.obvovan.focus.R;
import de.obvovan.focus.advertising.AdSportsKeyword;
import de.obvovan.focus.sport_live.SportLiveType;
import de.obvovan.focus.sport_live.football.BaseFootballGoalScorerFragment;
import de.obvovan.focus.sport_live.football.BaseFootballPlayerDetailFragment;

public class BundesligaGoalScorerFragment extends BaseFootballGoalScorerFragment {

    @Override
    protected SportLiveType getSportLiveType() {
        return SportLiveType.BUNDESLIGA;
    }

    @Override
    public AdSportsKeyword getAdSportsKeyword() {
        return AdSportsKeyword.SPORT_BULI;
    }

    /**
     * Resolved with getString, so it needs the fragment attached to a context.
     */
    @Override
    protected String getCompetitionActivityTitle() {
        return getString(R.string.sport_live_overview_bundesliga);
    }

    @Override
    protected Class<? extends BaseFootballPlayerDetailFragment> getFootballPlayerDetailFragmentClass() {
        return BundesligaPlayerDetailFragment.class;
    }
}
