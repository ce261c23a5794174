/*
 * A pager page for a 2. Bundesliga game: the shared football page view, whose Item binds a game to
 * the 2. Bundesliga overview title and that league's ticker screen.
 */
package de.obvovan.focus.sport_live.pager.pager_view;

import android.content.Context;

import de.obvovan.focus.R;
import de.obvovan.focus.sport_live.football.bundesliga2.Bundesliga2TickerActivity;
import de.obvovan.focus.sport_live.football.model.ticker.GameEntity;

public class Bundesliga2PagerView extends BaseFootballPagerView {

    public Bundesliga2PagerView(Context context) {
        super(context);
    }

    public static class Item extends AbstractItem {

        public Item(GameEntity game) {
            // The title resource and the ticker activity class are the only things that set this
            // league's page apart from the other football pages.
            super(game, R.string.sport_live_overview_bundesliga2, Bundesliga2TickerActivity.class);
        }

        @Override
        public Bundesliga2PagerView createView(Context context) {
            return new Bundesliga2PagerView(context);
        }
    }
}
