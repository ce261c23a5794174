/*
 * Binds the shared player detail screen to WM_QUALI by giving its sport type and ad keyword; the
 * goal scorer list and team detail both open it.
 */
package de.obvovan.focus.sport_live.football.wm_quali;

import de.obvovan.focus.R;
import de.obvovan.focus.advertising.AdSportsKeyword;
import de.obvovan.focus.sport_live.SportLiveType;
import de.obvovan.focus.sport_live.football.BaseFootballPlayerDetailFragment;

public class WmQualiPlayerDetailFragment extends BaseFootballPlayerDetailFragment {
    @Override
    protected SportLiveType getSportLiveType() {
        return SportLiveType.WM_QUALI;
    }

    @Override
    public AdSportsKeyword getAdSportsKeyword() {
        return AdSportsKeyword.SPORT_WM_QUALI;
    }
}
