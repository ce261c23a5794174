/*
 * Reuses the WM_QUALI match day screen but loads live results instead. The request is built from
 * the inherited sport type, with this fragment passed for both listener arguments.
 */
package de.obvovan.focus.sport_live.football.wm_quali;

import de.obvovan.focus.sport_live.football.model.live_result.LiveResultsData;
import de.obvovan.focus.util.net.GsonRequest;

public class WmQualiLiveResultsFragment extends WmQualiMatchDayFragment {
    @Override
    protected GsonRequest<LiveResultsData> createRequest() {
        return new LiveResultsData.Request(getSportLiveType(), this, this);
    }

    @Override
    protected String getViewType() {
        return "Live-Ergebnisse";
    }
}
