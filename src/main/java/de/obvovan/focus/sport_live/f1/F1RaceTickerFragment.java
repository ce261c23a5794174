/*
 * Shows the race ticker of grand prix gpNumber. If the response has a ranking, a heading comes
 * first, then the drivers two per row, then one row per race message. The message rows reuse the
 * qualifying ticker's event view.
 */
package de.obvovan.focus.sport_live.f1;

import android.view.View;

import com.android.volley.Response;

import de.obvovan.focus.layout.recycler_view.RecyclerItem;
import de.obvovan.focus.sport_live.SportLiveType;
import de.obvovan.focus.sport_live.f1.model.ticker.RaceTickerData;
import de.obvovan.focus.sport_live.f1.model.ticker.TickerEventEntryEntity;
import de.obvovan.focus.sport_live.f1.model.ticker.TickerStandingsEntity;
import de.obvovan.focus.util.net.GsonRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * The race ticker of a grand prix: the current ranking two by two, then the race's messages.
 */
public class F1RaceTickerFragment extends BaseF1SessionTickerFragment implements Response.Listener<RaceTickerData> {

    @Override
    protected SportLiveType getSportLiveType() {
        return SportLiveType.FORMULA_ONE;
    }

    @Override
    protected String getViewType() {
        return "ticker/race";
    }

    @Override
    protected GsonRequest<RaceTickerData> createRequest() {
        return new RaceTickerData.Request(gpNumber, this, this);
    }

    @Override
    public void onResponse(RaceTickerData data) {
        // Rows are cleared and ads loaded before the null check, so ads load even when no data
        // arrives.
        onResponseReceived();
        addAndLoadAd();
        if (data == null) {
            return;
        }
        // Once data arrives the missing-data text hides, even if the data has neither ranking nor
        // messages.
        missingDataTextView.setVisibility(View.GONE);
        List<RecyclerItem> items = new ArrayList<>();
        TickerStandingsEntity standings = data.getStandings();
        // With a null or empty ranking there is no heading, and the list starts with the messages.
        if (standings != null && !standings.getRanking().isEmpty()) {
            items.add(new F1StandingHeadView.Item(standingsTitle));
            // Five drivers give the rows (1,2), (3,4) and (5, empty).
            F1SessionStandingFragment.addRankingPairs(standings.getRanking(), items);
        }
        for (TickerEventEntryEntity event : data.getEvents()) {
            items.add(new F1QualiTickerEventEntryView.Item(event));
        }
        showItems(items);
    }
}
