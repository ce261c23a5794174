/*
 * A fixed caption row: the layout is inflated once in the constructor and handle has nothing to
 * bind, since the item carries no data.
 */
package de.obvovan.focus.sport_live.football;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import de.obvovan.focus.R;
import de.obvovan.focus.layout.recycler_view.RecyclerItem;
import de.obvovan.focus.layout.recycler_view.RecyclerItemView;

/**
 * The caption row of a live table (rank, team, games, goals, difference, points).
 */
public class FootballLiveTableCaptionView extends LinearLayout implements RecyclerItemView<FootballLiveTableCaptionView.Item> {

    public FootballLiveTableCaptionView(Context context) {
        super(context);
        // No orientation is set, so the children are laid out in LinearLayout's default horizontal
        // orientation.
        LayoutInflater.from(context).inflate(R.layout.view_football_live_table_caption, this);
    }

    @Override
    public void handle(Item item) {
    }

    @Override
    public void onMovedToScrapHeap() {
    }

    /**
     * Every instance produces an identical row, so the item holds no fields.
     */
    public static class Item implements RecyclerItem<FootballLiveTableCaptionView> {

        @Override
        public FootballLiveTableCaptionView createView(Context context) {
            return new FootballLiveTableCaptionView(context);
        }
    }
}
