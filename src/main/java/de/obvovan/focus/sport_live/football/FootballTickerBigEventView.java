/*
 * Fills three text views from one ticker event: the minute with an apostrophe appended, a kind
 * label, and the message text parsed as HTML. Each column is cleared when its value is missing, so
 * a recycled row keeps nothing from an earlier event.
 */
package de.obvovan.focus.sport_live.football;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.obvovan.focus.R;
import de.obvovan.focus.layout.recycler_view.RecyclerItem;
import de.obvovan.focus.layout.recycler_view.RecyclerItemView;
import de.obvovan.focus.sport_live.football.model.ticker.EventEntity;

/**
 * One ticker message: its minute, its kind (goal, card, substitution ...) and its text.
 */
public class FootballTickerBigEventView extends LinearLayout implements RecyclerItemView<FootballTickerBigEventView.Item> {

    private final TextView minuteTextView;
    private final TextView typeTextView;
    private final TextView messageTextView;

    public FootballTickerBigEventView(Context context) {
        this(context, null);
    }

    public FootballTickerBigEventView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.view_football_ticker_big_event, this, true);
        minuteTextView = findViewById(R.id.text_view_football_event_minute);
        typeTextView = findViewById(R.id.text_view_football_event_type);
        messageTextView = findViewById(R.id.text_view_football_event_text);
    }

    @Override
    public void handle(Item item) {
        EventEntity event = item.event;
        // A minute of 45 becomes "45'"; without a minute the column is cleared.
        minuteTextView.setText(event.getMinute() != null ? event.getMinute() + "'" : null);
        // The event's own type label wins; only when it is missing does the message type's label
        // fill in, and with neither the column stays empty.
        String type = event.getTypeLabel();
        if (type == null && event.getMessageType() != null) {
            type = event.getMessageType().getLabel();
        }
        typeTextView.setText(type);
        // Compact mode separates block elements with single line breaks; the two-argument fromHtml
        // needs API level 24.
        messageTextView.setText(event.getText() != null ? Html.fromHtml(event.getText(), Html.FROM_HTML_MODE_COMPACT) : null);
    }

    @Override
    public void onMovedToScrapHeap() {
    }

    public static class Item implements RecyclerItem<FootballTickerBigEventView> {

        private final EventEntity event;

        public Item(EventEntity event) {
            this.event = event;
        }

        @Override
        public FootballTickerBigEventView createView(Context context) {
            return new FootballTickerBigEventView(context);
        }
    }
}
