/*
 * A pager page for a Championship game: the shared football page view, whose Item binds a game to
 * the Championship overview title and that league's ticker screen.
 */
package de.obvovan.focus.sport_live.pager.pager_view;

import android.content.Context;

import de.obvovan.focus.R;
import de.obvovan.focus.sport_live.football.championship.ChampionshipTickerActivity;
import de.obvovan.focus.sport_live.football.model.ticker.GameEntity;

public class ChampionshipPagerView extends BaseFootballPagerView {

    public ChampionshipPagerView(Context context) {
        super(context);
    }

    public static class Item extends AbstractItem {

        public Item(GameEntity game) {
            // The title resource and the ticker activity class are the only things that set this
            // league's page apart from the other football pages.
            super(game, R.string.sport_live_overview_championship, ChampionshipTickerActivity.class);
        }

        @Override
        public ChampionshipPagerView createView(Context context) {
            return new ChampionshipPagerView(context);
        }
    }
}
