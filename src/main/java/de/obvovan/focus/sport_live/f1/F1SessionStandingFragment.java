/*
 * Shows the ranking of one session of grand prix gpNumber. The session comes from the arguments
 * and goes into the request url. A filled ranking becomes a heading row plus the drivers paired
 * two per row. An empty or missing ranking shows the missing-data text instead. addRankingPairs,
 * which does the pairing, is also used by F1RaceTickerFragment.
 */
package de.obvovan.focus.sport_live.f1;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.android.volley.Response;

import de.obvovan.focus.layout.recycler_view.RecyclerItem;
import de.obvovan.focus.sport_live.QueryParamKey;
import de.obvovan.focus.sport_live.SportLiveType;
import de.obvovan.focus.sport_live.UrlLastPathSegment;
import de.obvovan.focus.sport_live.f1.model.standings.DriverStandingsEntity;
import de.obvovan.focus.sport_live.f1.model.ticker.TickerStandingsEntity;
import de.obvovan.focus.util.Utils;
import de.obvovan.focus.util.net.GsonRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * The ranking of a practice session (grand prix number and session from the arguments, as the
 * session's row on the grand prix page sends them): its heading, then the drivers two by two.
 */
public class F1SessionStandingFragment extends BaseF1SessionTickerFragment implements Response.Listener<TickerStandingsEntity> {

    /**
     * F1SessionTickerActivity reads the same key to choose between the race and the qualifying
     * ticker.
     */
    static final String EXTRA_SESSION_TYPE = "de.obvovan.focus.extra.EXTRA_F1_TICKER_SESSION_TYPE";

    @Override
    protected SportLiveType getSportLiveType() {
        return SportLiveType.FORMULA_ONE;
    }

    @Override
    protected String getViewType() {
        return "ticker/standings";
    }

    @Override
    protected GsonRequest<TickerStandingsEntity> createRequest() {
        String session = Utils.getStringFromBundles(EXTRA_SESSION_TYPE, getArguments());
        // An empty gpNumber gives a request to Uri.EMPTY instead of a feed url. Otherwise gpNumber
        // 5 with session FP2 gives host/formel1/session-standings.json?GP_NUMBER=5&SESSION=FP2.
        Uri url = TextUtils.isEmpty(gpNumber) ? Uri.EMPTY : getSportLiveType().getUrlBuilder(UrlLastPathSegment.SESSION_STANDINGS)
                .appendQueryParameter(QueryParamKey.GP_NUMBER.name(), gpNumber)
                .appendQueryParameter("SESSION", session)
                .build();
        return new GsonRequest<>(url, TickerStandingsEntity.class, this, this);
    }

    @Override
    public void onResponse(TickerStandingsEntity standings) {
        onResponseReceived();
        // The rows are already cleared by onResponseReceived, so this case shows only the
        // missing-data text.
        if (standings == null || standings.getRanking().isEmpty()) {
            missingDataTextView.setVisibility(View.VISIBLE);
            return;
        }
        missingDataTextView.setVisibility(View.GONE);
        List<RecyclerItem> items = new ArrayList<>();
        items.add(new F1StandingHeadView.Item(standingsTitle));
        addRankingPairs(standings.getRanking(), items);
        showItems(items);
    }

    /**
     * Two drivers a row; with an odd count the last row has the last driver alone.
     */
    static void addRankingPairs(List<DriverStandingsEntity> ranking, List<RecyclerItem> items) {
        // With three drivers: i=0 adds (0,1), and i=2 adds (2,null) because 3 < 3 fails. An empty
        // ranking adds nothing.
        for (int i = 0; i < ranking.size(); i += 2) {
            items.add(new F1SessionTickerSmallStandingPairView.F1StandingPairItem(ranking.get(i), i + 1 < ranking.size() ? ranking.get(i + 1) : null));
        }
    }
}
