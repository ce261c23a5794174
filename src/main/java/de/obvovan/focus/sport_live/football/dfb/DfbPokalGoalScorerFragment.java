/*
 * Configures the shared goal scorer list for the DFB cup: the DFB_POKAL sport type, the SPORT_DFB
 * ad keyword, the cup's title string, and the player detail fragment class that the base fragment
 * uses.
 */
package de.obvovan.focus.sport_live.football.dfb;

import de.obvovan.focus.R;
import de.obvovan.focus.advertising.AdSportsKeyword;
import de.obvovan.focus.sport_live.SportLiveType;
import de.obvovan.focus.sport_live.football.BaseFootballGoalScorerFragment;
import de.obvovan.focus.sport_live.football.BaseFootballPlayerDetailFragment;

public class DfbPokalGoalScorerFragment extends BaseFootballGoalScorerFragment {

    @Override
    protected SportLiveType getSportLiveType() {
        return SportLiveType.DFB_POKAL;
    }

    @Override
    public AdSportsKeyword getAdSportsKeyword() {
        return AdSportsKeyword.SPORT_DFB;
    }

    @Override
    protected String getCompetitionActivityTitle() {
        return getString(R.string.sport_live_overview_dfb_pokal);
    }

    @Override
    protected Class<? extends BaseFootballPlayerDetailFragment> getFootballPlayerDetailFragmentClass() {
        // Player pages opened from this list use the DFB cup's own detail fragment class.
        return DfbPokalPlayerDetailFragment.class;
    }
}
