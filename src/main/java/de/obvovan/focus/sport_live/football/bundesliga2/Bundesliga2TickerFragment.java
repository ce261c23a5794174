/*
 * Fills in what the shared ticker fragment needs for the second Bundesliga: the sport type, the ad
 * keyword, whether subscriptions are offered, and how a live result item is built from a game, its
 * round and a visibility value.
 */
package de.obvovan.focus.sport_live.football.bundesliga2;

import de.obvovan.focus.advertising.AdSportsKeyword;
import de.obvovan.focus.sport_live.SportLiveType;
import de.obvovan.focus.sport_live.football.BaseFootballTickerFragment;
import de.obvovan.focus.sport_live.football.FootballLiveResultView;
import de.obvovan.focus.sport_live.football.model.Competition;
import de.obvovan.focus.sport_live.football.model.ticker.GameEntity;

public class Bundesliga2TickerFragment extends BaseFootballTickerFragment {

    @Override
    protected SportLiveType getSportLiveType() {
        return SportLiveType.BUNDESLIGA2;
    }

    @Override
    public AdSportsKeyword getAdSportsKeyword() {
        return AdSportsKeyword.SPORT_BULI;
    }

    @Override
    protected boolean isSubscriptionEnabled() {
        // Reads the value from the competition enum instead of fixing it here, so the setting can
        // differ per competition.
        return Competition.BUNDESLIGA2.isSubscriptionEnabled();
    }

    @Override
    protected FootballLiveResultView.Item createLiveResultItem(GameEntity game, int round, int visibility) {
        return new FootballLiveResultView.Item(game, round, visibility);
    }
}
