/*
 * Configures the shared football live ticker for PRIMERA_DIVISION. It supplies the live type and
 * the SPORT_PD ad keyword and builds game rows as plain FootballLiveResultView.Item objects.
 */
package de.obvovan.focus.sport_live.football.primera_division;

import de.obvovan.focus.advertising.AdSportsKeyword;
import de.obvovan.focus.sport_live.SportLiveType;
import de.obvovan.focus.sport_live.football.BaseFootballTickerFragment;
import de.obvovan.focus.sport_live.football.FootballLiveResultView;
import de.obvovan.focus.sport_live.football.model.ticker.GameEntity;

public class PrimeraDivisionTickerFragment extends BaseFootballTickerFragment {

    @Override
    protected SportLiveType getSportLiveType() {
        return SportLiveType.PRIMERA_DIVISION;
    }

    @Override
    public AdSportsKeyword getAdSportsKeyword() {
        return AdSportsKeyword.SPORT_PD;
    }

    /**
     * Fixed to false here, unlike the DFB-Pokal and Europa League tickers, which ask the
     * Competition enum. This ticker never offers a subscription.
     */
    @Override
    protected boolean isSubscriptionEnabled() {
        return false;
    }

    @Override
    protected FootballLiveResultView.Item createLiveResultItem(GameEntity game, int round, int visibility) {
        return new FootballLiveResultView.Item(game, round, visibility);
    }
}
