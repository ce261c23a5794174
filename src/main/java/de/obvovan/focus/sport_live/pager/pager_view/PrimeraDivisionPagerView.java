/*
 * A pager page for a Primera División game: the shared football page view, whose Item binds a game
 * to the Primera División overview title and that league's ticker screen.
 */
package de.obvovan.focus.sport_live.pager.pager_view;

import android.content.Context;

import de.obvovan.focus.R;
import de.obvovan.focus.sport_live.football.primera_division.PrimeraDivisionTickerActivity;
import de.obvovan.focus.sport_live.football.model.ticker.GameEntity;

public class PrimeraDivisionPagerView extends BaseFootballPagerView {

    public PrimeraDivisionPagerView(Context context) {
        super(context);
    }

    public static class Item extends AbstractItem {

        public Item(GameEntity game) {
            // The title resource and the ticker activity class are the only things that set this
            // league's page apart from the other football pages.
            super(game, R.string.sport_live_overview_primera_division, PrimeraDivisionTickerActivity.class);
        }

        @Override
        public PrimeraDivisionPagerView createView(Context context) {
            return new PrimeraDivisionPagerView(context);
        }
    }
}
