/*
 * Shows the qualifying ticker for the Grand Prix in gpNumber as a recycler list. createRequest
 * builds the request with this fragment passed as listener. onResponse then notifies the base
 * class, runs addAndLoadAd, and, for a non-null response, hides the missing-data text and calls
 * handleData. handleData turns the response into rows: a standings block of paired driver entries,
 * then each event's header and entry rows. These rows go into the base class adapter, which is
 * then set on the recycler view.
 */
package de.obvovan.focus.sport_live.f1;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;

import de.obvovan.focus.R;
import de.obvovan.focus.layout.EmptySpaceView;
import de.obvovan.focus.layout.recycler_view.RecyclerItem;
import de.obvovan.focus.util.net.GsonRequest;
import de.obvovan.focus.sport_live.SportLiveType;
import de.obvovan.focus.sport_live.f1.model.standings.DriverStandingsEntity;
import de.obvovan.focus.sport_live.f1.model.ticker.QualiTickerData;
import de.obvovan.focus.sport_live.f1.model.ticker.QualiTickerEventEntity;
import de.obvovan.focus.sport_live.f1.model.ticker.TickerEventEntryEntity;
import de.obvovan.focus.sport_live.f1.model.ticker.TickerStandingsEntity;
import de.obvovan.focus.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class F1QualiTickerFragment
        extends BaseF1SessionTickerFragment
        implements Response.Listener<QualiTickerData> {

    /**
     * Height in pixels of the spacer rows placed around the standings block and after each event
     * header; it is read from spacing_default in onCreate.
     */
    private int placeHolderHeight;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        placeHolderHeight = getActivity().getResources().getDimensionPixelSize(R.dimen.spacing_default);
    }

    @Override
    protected GsonRequest<QualiTickerData> createRequest() {
        return new QualiTickerData.Request(gpNumber, this, this);
    }

    @Override
    public void onResponse(QualiTickerData response) {
        // These calls come before the null check, so onResponseReceived and addAndLoadAd run even
        // when the response is null.
        onResponseReceived();
        addAndLoadAd();
        if (response != null) {
            missingDataTextView.setVisibility(View.GONE);
            handleData(response);
        }
    }

    @Override
    protected SportLiveType getSportLiveType() {
        return SportLiveType.FORMULA_ONE;
    }

    private void handleData(QualiTickerData data) {
        TickerStandingsEntity standings = data.getStandings();
        List<RecyclerItem> items = new ArrayList<>();

        // The standings block (title, spacer, paired rows, spacer) is added only when a ranking
        // exists and is not empty; it always comes before the event rows.
        if (standings != null && !standings.getRanking().isEmpty()) {
            items.add(new F1StandingHeadView.Item(standingsTitle));
            items.add(new EmptySpaceView.EmptySpaceItem(placeHolderHeight));
            addRanking(standings.getRanking(), items);
            items.add(new EmptySpaceView.EmptySpaceItem(placeHolderHeight));
        }

        final List<QualiTickerEventEntity> events = data.getEvents();
        if (!events.isEmpty()) {
            addEvents(events, items);
        }

        getAdapter().addItems(items);

        RecyclerView recyclerView = getRecyclerView();
        if (recyclerView != null) {
            // If getRecyclerView returns null, the rows stay in the adapter without being attached
            // here.
            recyclerView.setAdapter(getAdapter());
        }
    }

    /**
     * Each row shows two entries. With an odd count the last row shows the last entry alone: 5
     * drivers give rows (0,1), (2,3) and (4).
     */
    private void addRanking(final List<DriverStandingsEntity> driverRankings, List<RecyclerItem> items) {
        /* Standings entries are shown in pairs, two columns per row */
        for (int i = 0; i < driverRankings.size(); i += 2) {
            // The second entry is null when the list has an odd size, so i + 1 never reads past
            // the end.
            items.add(new F1SessionTickerSmallStandingPairView.F1StandingPairItem(driverRankings.get(i), i + 1 < driverRankings.size() ? driverRankings.get(i + 1) : null));
        }
    }

    private void addEvents(List<QualiTickerEventEntity> events, List<RecyclerItem> items) {
        for (QualiTickerEventEntity event : events) {
            // A header and spacer are added only for events with a non-empty name, while entries
            // are listed either way; an unnamed event with 4 entries gives 4 entry rows and no
            // header.
            if (!StringUtils.isNullOrEmpty(event.getEventName())){
                items.add(new F1StandingHeadView.Item((event.getEventName())));
                items.add(new EmptySpaceView.EmptySpaceItem(placeHolderHeight));
            }
            if (!event.getEventEntries().isEmpty()) {
                for (TickerEventEntryEntity eventEntry : event.getEventEntries()) {
                    items.add(new F1QualiTickerEventEntryView.Item(eventEntry));
                }
            }
        }
    }

    @Override
    protected String getViewType() {
        return "ticker/qualifying";
    }
}
