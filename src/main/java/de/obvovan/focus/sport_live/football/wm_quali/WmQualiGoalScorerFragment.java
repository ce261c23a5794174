/*
 * Configures the shared goal scorer screen for WM_QUALI. It supplies the sport type, the ad
 * keyword and the headline used as the activity title, and it names WmQualiPlayerDetailFragment as
 * the screen opened for a player.
 */
package de.obvovan.focus.sport_live.football.wm_quali;

import androidx.annotation.Nullable;

import de.obvovan.focus.R;
import de.obvovan.focus.advertising.AdSportsKeyword;
import de.obvovan.focus.sport_live.SportLiveType;
import de.obvovan.focus.sport_live.football.BaseFootballGoalScorerFragment;
import de.obvovan.focus.sport_live.football.BaseFootballPlayerDetailFragment;

public class WmQualiGoalScorerFragment extends BaseFootballGoalScorerFragment {
    @Override
    protected SportLiveType getSportLiveType() {
        return SportLiveType.WM_QUALI;
    }

    @Override
    public AdSportsKeyword getAdSportsKeyword() {
        return AdSportsKeyword.SPORT_WM_QUALI;
    }

    @Nullable
    @Override
    protected String getCompetitionActivityTitle() {
        return getActivity().getString(R.string.wm_quali_headline);
    }

    /**
     * Returning the WM_QUALI player detail keeps the player screen on the same sport type and ad
     * keyword as this list.
     */
    @Override
    protected Class<? extends BaseFootballPlayerDetailFragment> getFootballPlayerDetailFragmentClass() {
        return WmQualiPlayerDetailFragment.class;
    }
}
