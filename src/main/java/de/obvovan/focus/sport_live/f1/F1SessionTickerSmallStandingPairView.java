/*
 * Shows two places of a session ranking side by side in the home and away fields of the football
 * small-event layout. F1StandingPairItem carries the left and the right driver. handle turns each
 * driver into a line of text; a missing driver gives empty text, so an odd last row shows one
 * driver.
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
 * Two places of a session's ranking side by side ("1. Name  time"); the right one may be empty.
 */
public class F1SessionTickerSmallStandingPairView extends LinearLayout implements RecyclerItemView<F1SessionTickerSmallStandingPairView.F1StandingPairItem> {

    private final TextView leftTextView;
    private final TextView rightTextView;

    public F1SessionTickerSmallStandingPairView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.view_football_ticker_small_event, this, true);
        leftTextView = findViewById(R.id.text_view_football_small_event_home);
        rightTextView = findViewById(R.id.text_view_football_small_event_away);
        // Horizontal padding only; rows stack with no vertical gap.
        int padding = getResources().getDimensionPixelSize(R.dimen.spacing_default);
        setPadding(padding, 0, padding, 0);
    }

    @Override
    public void handle(F1StandingPairItem item) {
        leftTextView.setText(text(item.left));
        rightTextView.setText(text(item.right));
    }

    /**
     * Position 3, name N and time T give "3. N  T". Without a time the text is "3. N", and a null
     * driver gives empty text.
     */
    private static String text(DriverStandingsEntity standing) {
        if (standing == null) {
            return "";
        }
        String time = standing.getTime() != null ? "  " + standing.getTime() : "";
        return standing.getPosition() + ". " + standing.getDriverName() + time;
    }

    @Override
    public void onMovedToScrapHeap() {
    }

    public static class F1StandingPairItem implements RecyclerItem<F1SessionTickerSmallStandingPairView> {

        private final DriverStandingsEntity left;
        /**
         * addRankingPairs passes null here for the last driver of an odd-length ranking.
         */
        private final DriverStandingsEntity right;

        public F1StandingPairItem(DriverStandingsEntity left, DriverStandingsEntity right) {
            this.left = left;
            this.right = right;
        }

        @Override
        public F1SessionTickerSmallStandingPairView createView(Context context) {
            return new F1SessionTickerSmallStandingPairView(context);
        }
    }
}
