/*
 * Binds both sides of a summary row the same way through bind: the text goes in, and an icon
 * picked by iconOf from that side's message type is drawn at the start of the text. A side's icon
 * shows only when that side has text, so an empty side shows neither.
 */
package de.obvovan.focus.sport_live.football;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.obvovan.focus.R;
import de.obvovan.focus.layout.recycler_view.RecyclerItem;
import de.obvovan.focus.layout.recycler_view.RecyclerItemView;
import de.obvovan.focus.sport_live.football.model.ticker.EventMessageType;

/**
 * One row of the goal or card summary: the home team's event on the left, the away team's on the
 * right ("minute player"); a side without an event stays empty.
 */
public class FootballTickerSmallEventView extends LinearLayout implements RecyclerItemView<FootballTickerSmallEventView.Item> {

    private final TextView homeTextView;
    private final TextView awayTextView;

    public FootballTickerSmallEventView(Context context) {
        this(context, null);
    }

    public FootballTickerSmallEventView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.view_football_ticker_small_event, this, true);
        homeTextView = findViewById(R.id.text_view_football_small_event_home);
        awayTextView = findViewById(R.id.text_view_football_small_event_away);
    }

    @Override
    public void handle(Item item) {
        bind(homeTextView, item.homeEventMessageType, item.homeText);
        bind(awayTextView, item.awayEventMessageType, item.awayText);
    }

    private static void bind(TextView textView, EventMessageType type, String text) {
        textView.setText(text != null ? text : "");
        // The icon sits on the start side, left in left-to-right and right in right-to-left
        // layouts, and 0 clears it, so a recycled row never keeps an old icon.
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(text != null ? iconOf(type) : 0, 0, 0, 0);
    }

    /**
     * Maps a message type to a drawable resource id, 0 meaning no icon; SELF_GOAL_MESSAGE draws
     * the goal icon, and any type not listed falls to the default and draws nothing.
     */
    private static int iconOf(EventMessageType type) {
        if (type == null) {
            return 0;
        }
        // The three goal types share one icon; each card type has its own.
        switch (type) {
            case GOAL_MESSAGE:
            case PENALTY_SHOOTING_GOAL_MESSAGE:
            case SELF_GOAL_MESSAGE:
                return R.drawable.ic_football_goal;
            case YELLOW_MESSAGE:
                return R.drawable.ic_football_card_yellow;
            case YELLOW_RED_MESSAGE:
                return R.drawable.ic_football_card_yellow_red;
            case RED_MESSAGE:
                return R.drawable.ic_football_card_red;
            default:
                return 0;
        }
    }

    @Override
    public void onMovedToScrapHeap() {
    }

    public static class Item implements RecyclerItem<FootballTickerSmallEventView> {

        private final EventMessageType homeEventMessageType;
        private final EventMessageType awayEventMessageType;
        private final String homeText;
        private final String awayText;

        /**
         * Either side's type and text may be null; a type without text draws nothing.
         */
        public Item(EventMessageType homeEventMessageType, EventMessageType awayEventMessageType, String homeText, String awayText) {
            this.homeEventMessageType = homeEventMessageType;
            this.awayEventMessageType = awayEventMessageType;
            this.homeText = homeText;
            this.awayText = awayText;
        }

        @Override
        public FootballTickerSmallEventView createView(Context context) {
            return new FootballTickerSmallEventView(context);
        }
    }
}
