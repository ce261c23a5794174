/*
 * A generic four-column row with a background colour and an optional click listener, all supplied
 * by FootballTableRowView.Item, so each screen decides what goes into each column. handle copies
 * each value onto the recycled view and resets the background and the listener every time.
 */
package de.obvovan.focus.sport_live.football;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.obvovan.focus.R;
import de.obvovan.focus.layout.recycler_view.RecyclerItem;
import de.obvovan.focus.layout.recycler_view.RecyclerItemView;

/**
 * One row of a list of columns: a live-table team (rank, name, games, goals, difference, points),
 * a goal scorer (rank, name, team, goals), a round of the match schedule or a squad's player.
 * The first column is the rank; a row with a click listener opens its detail.
 */
public class FootballTableRowView extends LinearLayout implements RecyclerItemView<FootballTableRowView.Item> {

    private final TextView rankTextView;
    private final TextView nameTextView;
    private final TextView detailTextView;
    private final TextView valueTextView;

    public FootballTableRowView(Context context) {
        this(context, null);
    }

    public FootballTableRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.view_football_table_row, this, true);
        rankTextView = findViewById(R.id.text_view_football_row_rank);
        nameTextView = findViewById(R.id.text_view_football_row_name);
        detailTextView = findViewById(R.id.text_view_football_row_detail);
        valueTextView = findViewById(R.id.text_view_football_row_value);
    }

    @Override
    public void handle(Item item) {
        // A null value clears its column, so a row reused from another kind of list shows no stale
        // text.
        rankTextView.setText(item.rank);
        nameTextView.setText(item.name);
        detailTextView.setText(item.detail);
        valueTextView.setText(item.value);
        // backgroundColor is an ARGB colour int, such as a live table's rank colour; 0 is fully
        // transparent.
        setBackgroundColor(item.backgroundColor);
        setOnClickListener(item.onClickListener);
        // Set after the listener because setOnClickListener makes the view clickable even for
        // null; this keeps rows without a listener from reacting to taps.
        setClickable(item.onClickListener != null);
    }

    @Override
    public void onMovedToScrapHeap() {
    }

    public static class Item implements RecyclerItem<FootballTableRowView> {

        private final String rank;
        private final String name;
        private final String detail;
        private final String value;
        /**
         * A resolved colour value, not a resource id.
         */
        private final int backgroundColor;
        /**
         * Null for a row that opens nothing.
         */
        private final View.OnClickListener onClickListener;

        /**
         * Any of the four texts may be null to leave that column empty.
         */
        public Item(String rank, String name, String detail, String value, int backgroundColor, View.OnClickListener onClickListener) {
            this.rank = rank;
            this.name = name;
            this.detail = detail;
            this.value = value;
            this.backgroundColor = backgroundColor;
            this.onClickListener = onClickListener;
        }

        @Override
        public FootballTableRowView createView(Context context) {
            return new FootballTableRowView(context);
        }
    }
}
