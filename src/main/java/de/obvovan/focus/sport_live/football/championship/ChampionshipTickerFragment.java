/*
 * Configures the shared ticker for tournaments, with a fixed championship ad keyword,
 * subscriptions switched off and plain live result items.
 */
package de.obvovan.focus.sport_live.football.championship;

import de.obvovan.focus.advertising.AdSportsKeyword;
import de.obvovan.focus.sport_live.SportLiveType;
import de.obvovan.focus.sport_live.football.BaseFootballTickerFragment;
import de.obvovan.focus.sport_live.football.FootballLiveResultView;
import de.obvovan.focus.sport_live.football.model.ticker.GameEntity;

/**
 * The ticker of the tournaments (championships, club world cup ...): the competition comes with
 * the intent's competition type.
 */
public class ChampionshipTickerFragment extends BaseFootballTickerFragment {

    @Override
    protected SportLiveType getSportLiveType() {
        // requireArguments() throws IllegalStateException when the fragment was created without
        // arguments. Whoever creates this fragment must pass a bundle carrying the sport type that
        // getSportLiveTypeFromArgs reads.
        return getSportLiveTypeFromArgs(requireArguments());
    }

    @Override
    public AdSportsKeyword getAdSportsKeyword() {
        return AdSportsKeyword.SPORT_CHAMPIONSHIP;
    }

    @Override
    protected boolean isSubscriptionEnabled() {
        return false;
    }

    @Override
    protected FootballLiveResultView.Item createLiveResultItem(GameEntity game, int round, int visibility) {
        return new FootballLiveResultView.Item(game, round, visibility);
    }
}
