/*
 * Fills in the Bundesliga details that the shared ticker fragment asks for: the sport type for its
 * data, the ad keyword, whether subscriptions are offered, and how each live result item is built
 * from a game, its round and a visibility value.
 */
package de.obvovan.focus.sport_live.football.bundesliga;

import de.obvovan.focus.advertising.AdSportsKeyword;
import de.obvovan.focus.sport_live.SportLiveType;
import de.obvovan.focus.sport_live.football.BaseFootballTickerFragment;
import de.obvovan.focus.sport_live.football.FootballLiveResultView;
import de.obvovan.focus.sport_live.football.model.Competition;
import de.obvovan.focus.sport_live.football.model.ticker.GameEntity;

public class BundesligaTickerFragment extends BaseFootballTickerFragment {

    @Override
    protected SportLiveType getSportLiveType() {
        return SportLiveType.BUNDESLIGA;
    }

    @Override
    public AdSportsKeyword getAdSportsKeyword() {
        return AdSportsKeyword.SPORT_BULI;
    }

    @Override
    protected boolean isSubscriptionEnabled() {
        // Reads the value from the competition enum instead of fixing it here, so the Bundesliga
        // subscription setting is kept in one place.
        return Competition.BUNDESLIGA.isSubscriptionEnabled();
    }

    @Override
    protected FootballLiveResultView.Item createLiveResultItem(GameEntity game, int round, int visibility) {
        return new FootballLiveResultView.Item(game, round, visibility);
    }
}
