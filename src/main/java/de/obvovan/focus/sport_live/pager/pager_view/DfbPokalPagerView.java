/*
 * A pager page for a DFB-Pokal game: the shared football page view, whose Item binds a game to the
 * DFB-Pokal overview title and the cup's ticker screen.
 */
package de.obvovan.focus.sport_live.pager.pager_view;

import android.content.Context;

import de.obvovan.focus.R;
import de.obvovan.focus.sport_live.football.dfb.DfbPokalTickerActivity;
import de.obvovan.focus.sport_live.football.model.ticker.GameEntity;

public class DfbPokalPagerView extends BaseFootballPagerView {

    public DfbPokalPagerView(Context context) {
        super(context);
    }

    public static class Item extends AbstractItem {

        public Item(GameEntity game) {
            // The title resource and the ticker activity class are the only things that set this
            // cup's page apart from the other football pages.
            super(game, R.string.sport_live_overview_dfb_pokal, DfbPokalTickerActivity.class);
        }

        @Override
        public DfbPokalPagerView createView(Context context) {
            return new DfbPokalPagerView(context);
        }
    }
}
