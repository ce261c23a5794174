/*
 * A pager page for a Europa League game: the shared football page view, whose Item binds a game to
 * the Europa League overview title and its ticker screen.
 */
package de.obvovan.focus.sport_live.pager.pager_view;

import android.content.Context;

import de.obvovan.focus.R;
import de.obvovan.focus.sport_live.football.europa_league.EuropaLeagueTickerActivity;
import de.obvovan.focus.sport_live.football.model.ticker.GameEntity;

public class EuropaLeaguePagerView extends BaseFootballPagerView {

    public EuropaLeaguePagerView(Context context) {
        super(context);
    }

    public static class Item extends AbstractItem {

        public Item(GameEntity game) {
            // The title resource and the ticker activity class are the only things that set this
            // competition's page apart from the other football pages.
            super(game, R.string.sport_live_overview_europa_league, EuropaLeagueTickerActivity.class);
        }

        @Override
        public EuropaLeaguePagerView createView(Context context) {
            return new EuropaLeaguePagerView(context);
        }
    }
}
