/*
 * Stacks one FootballTickerSmallEventView per row item in a vertical block padded by the default
 * spacing at the sides and half of it at top and bottom. Its rows are not recycled: each bind
 * removes all children and builds fresh views.
 */
package de.obvovan.focus.sport_live.football;

import android.content.Context;
import android.widget.LinearLayout;

import de.obvovan.focus.R;
import de.obvovan.focus.layout.recycler_view.RecyclerItem;
import de.obvovan.focus.layout.recycler_view.RecyclerItemView;

import java.util.List;

/**
 * A block of summary rows (the goals, or the cards) of one game.
 */
public class FootballTickerSmallEventContainerView extends LinearLayout implements RecyclerItemView<FootballTickerSmallEventContainerView.Item> {

    public FootballTickerSmallEventContainerView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        int padding = getResources().getDimensionPixelSize(R.dimen.spacing_default);
        // With a spacing of 16 px the padding is 16 left and right and 8 top and bottom; an odd
        // spacing loses the remainder in the integer division.
        setPadding(padding, padding / 2, padding, padding / 2);
    }

    @Override
    public void handle(Item item) {
        // Clearing first stops rows of an earlier game from staying when the view is reused.
        removeAllViews();
        for (FootballTickerSmallEventView.Item rowItem : item.rows) {
            FootballTickerSmallEventView row = rowItem.createView(getContext());
            row.handle(rowItem);
            addView(row);
        }
    }

    @Override
    public void onMovedToScrapHeap() {
        // Dropping the children on scrap releases them while this view waits in the recycler's
        // pool.
        removeAllViews();
    }

    public static class Item implements RecyclerItem<FootballTickerSmallEventContainerView> {

        private final List<FootballTickerSmallEventView.Item> rows;

        /**
         * The list is kept as passed; an empty list gives an empty padded block.
         */
        public Item(List<FootballTickerSmallEventView.Item> rows) {
            this.rows = rows;
        }

        @Override
        public FootballTickerSmallEventContainerView createView(Context context) {
            return new FootballTickerSmallEventContainerView(context);
        }
    }
}
