/*
 * Shows one driver's result on a three-line pager page. Item holds the grand prix info, the
 * session name and one standing, and createView builds a fresh page for it. handle then writes
 * those values into the three text views that the constructor found in the inflated layout.
 */
package de.obvovan.focus.sport_live.pager.pager_view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.obvovan.focus.R;
import de.obvovan.focus.layout.recycler_view.RecyclerItem;
import de.obvovan.focus.layout.recycler_view.RecyclerItemView;
import de.obvovan.focus.sport_live.f1.model.gp_overview.GpInfoEntity;
import de.obvovan.focus.sport_live.f1.model.standings.DriverStandingsEntity;

/**
 * A page of the sport banner for one of the first places of the grand prix's last session: the
 * grand prix and session, the place, the driver and his time.
 */
public class F1AfterPagerView extends LinearLayout implements RecyclerItemView<F1AfterPagerView.Item> {

    private final TextView competitionTextView;
    private final TextView titleTextView;
    private final TextView detailTextView;

    public F1AfterPagerView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // Inflating with attachToRoot true puts the layout's views inside this LinearLayout, which
        // is why the findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.view_sport_live_pager_page, this, true);
        competitionTextView = findViewById(R.id.text_view_sport_pager_competition);
        // The football page's score and status views are reused here to hold the place with the
        // driver and the time.
        titleTextView = findViewById(R.id.text_view_sport_pager_score);
        detailTextView = findViewById(R.id.text_view_sport_pager_status);
    }

    @Override
    public void handle(Item item) {
        // The grand prix string is formatted with the country name, then ", " and the session name
        // are appended, so the first line reads "<grand prix text>, <session>".
        competitionTextView.setText(getResources().getString(R.string.f1_pager_grand_prix, item.gpInfo.getCountryName()) + ", " + item.sessionName);
        // With position 1 and driver name "Driver", the line reads "1. Driver".
        titleTextView.setText(item.standing.getPosition() + ". " + item.standing.getDriverName());
        detailTextView.setText(item.standing.getTime());
    }

    @Override
    public void onMovedToScrapHeap() {
    }

    public static class Item implements RecyclerItem<F1AfterPagerView> {

        private final GpInfoEntity gpInfo;
        private final String sessionName;
        private final DriverStandingsEntity standing;

        public Item(GpInfoEntity gpInfo, String sessionName, DriverStandingsEntity standing) {
            this.gpInfo = gpInfo;
            this.sessionName = sessionName;
            this.standing = standing;
        }

        @Override
        public F1AfterPagerView createView(Context context) {
            return new F1AfterPagerView(context);
        }
    }
}
