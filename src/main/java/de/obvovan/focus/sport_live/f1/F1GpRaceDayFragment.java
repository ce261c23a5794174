/*
 * Loads the grand prix overview feed and lays it out as rows. The grand prix itself comes first as
 * a head row, followed by one row per session. Each session row also gets the grand prix info.
 */
package de.obvovan.focus.sport_live.f1;

import com.android.volley.Response;

import de.obvovan.focus.layout.recycler_view.RecyclerItem;
import de.obvovan.focus.sport_live.f1.model.gp_overview.GpOverviewData;
import de.obvovan.focus.sport_live.f1.model.gp_overview.SessionTermEntity;
import de.obvovan.focus.util.net.GsonRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * The current grand prix: its dates, then its sessions; a session opens its standings or ticker.
 */
public abstract class F1GpRaceDayFragment extends BaseF1PageFragment implements Response.Listener<GpOverviewData> {

    /**
     * The fragment serves as both the response listener and the error listener.
     */
    @Override
    protected GsonRequest<GpOverviewData> createRequest() {
        return new GpOverviewData.Request(this, this);
    }

    @Override
    public void onResponse(GpOverviewData data) {
        // Old rows are cleared first, so a response without gpInfo leaves an empty list rather
        // than stale rows.
        onResponseReceived();
        if (data == null || data.getGpInfo() == null) {
            return;
        }
        List<RecyclerItem> items = new ArrayList<>();
        items.add(new F1GpOverviewHeadView.Item(data.getGpInfo()));
        // sessionTerms starts as an empty list, so a feed without sessions yields only the head
        // row.
        for (SessionTermEntity sessionTerm : data.getSessionTerms()) {
            items.add(new F1GpOverviewSessionTermView.Item(sessionTerm, data.getGpInfo()));
        }
        showItems(items);
    }
}
