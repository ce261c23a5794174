/*
 * Binds the shared ticker to WM_QUALI with subscription turned off, and builds each live result
 * item from the game, round and visibility it is given.
 */
package de.obvovan.focus.sport_live.football.wm_quali;

import de.obvovan.focus.advertising.AdSportsKeyword;
import de.obvovan.focus.sport_live.SportLiveType;
import de.obvovan.focus.sport_live.football.BaseFootballTickerFragment;
import de.obvovan.focus.sport_live.football.FootballLiveResultView;
import de.obvovan.focus.sport_live.football.model.ticker.GameEntity;

public class WmQualiTickerFragment extends BaseFootballTickerFragment {
    @Override
    protected SportLiveType getSportLiveType() {
        return SportLiveType.WM_QUALI;
    }

    @Override
    public AdSportsKeyword getAdSportsKeyword() {
        return AdSportsKeyword.SPORT_WM_QUALI;
    }

    /**
     * Subscription stays off here, just as team subscription does in WmQualiLiveTableFragment.
     */
    @Override
    protected boolean isSubscriptionEnabled() {
        return false;
    }

    @Override
    protected FootballLiveResultView.Item createLiveResultItem(GameEntity game, int round, int visibility) {
        // The view shows the game's status label itself.
        return new FootballLiveResultView.Item(game, round, visibility);
    }
}
