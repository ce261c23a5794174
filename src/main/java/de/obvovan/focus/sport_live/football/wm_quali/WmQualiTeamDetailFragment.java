/*
 * Binds the shared team detail screen to WM_QUALI, with the competition headline as its title and
 * WmQualiPlayerDetailFragment for players.
 */
package de.obvovan.focus.sport_live.football.wm_quali;

import de.obvovan.focus.R;
import de.obvovan.focus.advertising.AdSportsKeyword;
import de.obvovan.focus.sport_live.SportLiveType;
import de.obvovan.focus.sport_live.football.BaseFootballPlayerDetailFragment;
import de.obvovan.focus.sport_live.football.BaseFootballTeamDetailFragment;

public class WmQualiTeamDetailFragment extends BaseFootballTeamDetailFragment {
    @Override
    protected Class<? extends BaseFootballPlayerDetailFragment> getFootballPlayerDetailFragmentClass() {
        return WmQualiPlayerDetailFragment.class;
    }

    /**
     * The title is read through getResources() rather than through getActivity(), unlike the goal
     * scorer and table fragments.
     */
    @Override
    protected String getCompetitionActivityTitle() {
        return getResources().getString(R.string.wm_quali_headline);
    }

    @Override
    protected SportLiveType getSportLiveType() {
        return SportLiveType.WM_QUALI;
    }

    @Override
    public AdSportsKeyword getAdSportsKeyword() {
        return AdSportsKeyword.SPORT_WM_QUALI;
    }
}
