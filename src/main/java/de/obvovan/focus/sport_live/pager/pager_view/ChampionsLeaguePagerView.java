/*
 * A pager page for a Champions League game: the shared football page view, whose Item binds a game
 * to the Champions League overview title and its ticker screen.
 */
package de.obvovan.focus.sport_live.pager.pager_view;

import android.content.Context;

import de.obvovan.focus.R;
import de.obvovan.focus.sport_live.football.cl.ChampionsLeagueTickerActivity;
import de.obvovan.focus.sport_live.football.model.ticker.GameEntity;

public class ChampionsLeaguePagerView extends BaseFootballPagerView {

    public ChampionsLeaguePagerView(Context context) {
        super(context);
    }

    public static class Item extends AbstractItem {

        public Item(GameEntity game) {
            // The title resource and the ticker activity class are the only things that set this
            // competition's page apart from the other football pages.
            super(game, R.string.sport_live_overview_champions_league, ChampionsLeagueTickerActivity.class);
        }

        @Override
        public ChampionsLeaguePagerView createView(Context context) {
            return new ChampionsLeaguePagerView(context);
        }
    }
}
