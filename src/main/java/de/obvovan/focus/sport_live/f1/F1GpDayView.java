/*
 * Shows one grand prix of the season calendar in the football table row layout: number, country,
 * track and the date text. Item holds the whole calendar list and one index into it; handle looks
 * up that event when the row is bound. The grand prix whose status is PRESENT gets the football
 * current-round background.
 */
package de.obvovan.focus.sport_live.f1;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import de.obvovan.focus.R;
import de.obvovan.focus.layout.recycler_view.RecyclerItem;
import de.obvovan.focus.layout.recycler_view.RecyclerItemView;
import de.obvovan.focus.sport_live.f1.model.TimeStatus;
import de.obvovan.focus.sport_live.f1.model.schedule.EventEntity;

import java.util.List;

/**
 * One grand prix of the calendar (its number, country, track and dates); the one running now is
 * marked.
 */
public class F1GpDayView extends LinearLayout implements RecyclerItemView<F1GpDayView.Item> {

    private final TextView numberTextView;
    private final TextView nameTextView;
    private final TextView detailTextView;
    private final TextView valueTextView;

    public F1GpDayView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_football_table_row, this, true);
        numberTextView = findViewById(R.id.text_view_football_row_rank);
        nameTextView = findViewById(R.id.text_view_football_row_name);
        detailTextView = findViewById(R.id.text_view_football_row_detail);
        valueTextView = findViewById(R.id.text_view_football_row_value);
    }

    @Override
    public void handle(Item item) {
        // The index must lie inside the list, or List.get throws IndexOutOfBoundsException.
        EventEntity event = item.events.get(item.index);
        numberTextView.setText(event.getGpNumber());
        nameTextView.setText(event.getCountryName());
        detailTextView.setText(event.getTrackName());
        valueTextView.setText(event.getStartEndDate());
        // Every status other than PRESENT, null included, sets colour 0 (transparent). This clears
        // a highlight that an earlier grand prix left on the same view.
        setBackgroundColor(event.getTimeStatus() == TimeStatus.PRESENT ? ContextCompat.getColor(getContext(), R.color.football_current_round) : 0);
    }

    @Override
    public void onMovedToScrapHeap() {
    }

    public static class Item implements RecyclerItem<F1GpDayView> {

        /**
         * Position of this row's grand prix in events.
         */
        private final int index;
        private final List<EventEntity> events;

        public Item(int index, List<EventEntity> events) {
            this.index = index;
            this.events = events;
        }

        @Override
        public F1GpDayView createView(Context context) {
            return new F1GpDayView(context);
        }
    }
}
