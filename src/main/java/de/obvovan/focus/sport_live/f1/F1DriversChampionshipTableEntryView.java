/*
 * Shows one driver of the drivers' championship in the football table row layout: place in the
 * rank field, driver in the name field, team in the detail field and points in the value field.
 * Item holds the driver's entity, createView makes an empty row, and handle fills it. A view that
 * gets a new item keeps none of its old content, since handle sets all four texts each time.
 */
package de.obvovan.focus.sport_live.f1;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.obvovan.focus.R;
import de.obvovan.focus.layout.recycler_view.RecyclerItem;
import de.obvovan.focus.layout.recycler_view.RecyclerItemView;
import de.obvovan.focus.sport_live.f1.model.standings.DriverStandingsEntity;

/**
 * One driver of the drivers' championship: place, name, team and points.
 */
public class F1DriversChampionshipTableEntryView extends LinearLayout implements RecyclerItemView<F1DriversChampionshipTableEntryView.Item> {

    private final TextView positionTextView;
    private final TextView driverTextView;
    private final TextView teamTextView;
    private final TextView pointsTextView;

    public F1DriversChampionshipTableEntryView(Context context) {
        super(context);
        // The layout is attached to this LinearLayout, so the findViewById calls below find its
        // text views.
        LayoutInflater.from(context).inflate(R.layout.view_football_table_row, this, true);
        positionTextView = findViewById(R.id.text_view_football_row_rank);
        driverTextView = findViewById(R.id.text_view_football_row_name);
        teamTextView = findViewById(R.id.text_view_football_row_detail);
        pointsTextView = findViewById(R.id.text_view_football_row_value);
    }

    @Override
    public void handle(Item item) {
        positionTextView.setText(item.standings.getPosition());
        driverTextView.setText(item.standings.getDriverName());
        teamTextView.setText(item.standings.getTeamName());
        pointsTextView.setText(item.standings.getPoints());
    }

    /**
     * The view keeps nothing beyond its four texts, and the next handle overwrites them, so there
     * is nothing to reset here.
     */
    @Override
    public void onMovedToScrapHeap() {
    }

    public static class Item implements RecyclerItem<F1DriversChampionshipTableEntryView> {

        /**
         * handle reads this entity when the row is bound, not when the item is made.
         */
        private final DriverStandingsEntity standings;

        public Item(DriverStandingsEntity standings) {
            this.standings = standings;
        }

        @Override
        public F1DriversChampionshipTableEntryView createView(Context context) {
            return new F1DriversChampionshipTableEntryView(context);
        }
    }
}
