package de.obvovan.focus.sport_live.pager.pager_view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.obvovan.focus.R;
import de.obvovan.focus.layout.recycler_view.RecyclerItem;
import de.obvovan.focus.layout.recycler_view.RecyclerItemView;
import de.obvovan.focus.sport_live.f1.model.gp_overview.GpInfoEntity;
import de.obvovan.focus.sport_live.f1.model.gp_overview.SessionTermEntity;

/**
 * A page of the sport banner for a coming session of the current grand prix: the grand prix,
 * the session and its times.
 */
public class F1UpcomingPagerView extends LinearLayout implements RecyclerItemView<F1UpcomingPagerView.Item> {

    private final TextView competitionTextView;
    private final TextView titleTextView;
    private final TextView detailTextView;

    /**
     * Shows one coming session of a grand prix on a three-line pager page. Item holds the grand
     * prix info and a session, and createView builds a fresh page for it. handle then writes the
     * country's grand prix title, the session name and its start and end time into the text views
     * that the constructor found in the inflated layout.
     */
    public F1UpcomingPagerView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // Inflating with attachToRoot true puts the layout's views inside this LinearLayout, which
        // is why the findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.view_sport_live_pager_page, this, true);
        competitionTextView = findViewById(R.id.text_view_sport_pager_competition);
        // The football page's score and status views are reused here to hold the session name and
        // its times.
        titleTextView = findViewById(R.id.text_view_sport_pager_score);
        detailTextView = findViewById(R.id.text_view_sport_pager_status);
    }

    @Override
    public void handle(Item item) {
        // Unlike the result page, the session name is not appended here, because it gets the title
        // line of its own.
        competitionTextView.setText(getResources().getString(R.string.f1_pager_grand_prix, item.gpInfo.getCountryName()));
        titleTextView.setText(item.session.getSessionName());
        detailTextView.setText(item.session.getStartEndTime());
    }

    @Override
    public void onMovedToScrapHeap() {
    }

    public static class Item implements RecyclerItem<F1UpcomingPagerView> {

        private final GpInfoEntity gpInfo;
        private final SessionTermEntity session;

        public Item(GpInfoEntity gpInfo, SessionTermEntity session) {
            this.gpInfo = gpInfo;
            this.session = session;
        }

        @Override
        public F1UpcomingPagerView createView(Context context) {
            return new F1UpcomingPagerView(context);
        }
    }
}
