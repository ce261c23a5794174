/*
 * Configures the shared football live ticker for DFB_POKAL. It supplies the live type and the
 * SPORT_DFB ad keyword, decides whether subscriptions are offered, and builds each game row as a
 * plain FootballLiveResultView.Item that passes game, round and visibility through unchanged.
 */
package de.obvovan.focus.sport_live.football.dfb;

import de.obvovan.focus.advertising.AdSportsKeyword;
import de.obvovan.focus.sport_live.SportLiveType;
import de.obvovan.focus.sport_live.football.BaseFootballTickerFragment;
import de.obvovan.focus.sport_live.football.FootballLiveResultView;
import de.obvovan.focus.sport_live.football.model.Competition;
import de.obvovan.focus.sport_live.football.model.ticker.GameEntity;

public class DfbPokalTickerFragment extends BaseFootballTickerFragment {

    @Override
    protected SportLiveType getSportLiveType() {
        return SportLiveType.DFB_POKAL;
    }

    @Override
    public AdSportsKeyword getAdSportsKeyword() {
        return AdSportsKeyword.SPORT_DFB;
    }

    @Override
    protected boolean isSubscriptionEnabled() {
        return Competition.DFB_POKAL.isSubscriptionEnabled();
    }

    @Override
    protected FootballLiveResultView.Item createLiveResultItem(GameEntity game, int round, int visibility) {
        return new FootballLiveResultView.Item(game, round, visibility);
    }
}
