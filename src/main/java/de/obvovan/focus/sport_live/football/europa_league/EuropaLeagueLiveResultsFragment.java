/*
 * Reuses the Europa League match day screen but loads live results. createRequest issues a
 * LiveResultsData request for the inherited live type, with this fragment acting as both the
 * success and the error listener.
 */
package de.obvovan.focus.sport_live.football.europa_league;

import de.obvovan.focus.util.net.GsonRequest;
import de.obvovan.focus.sport_live.football.model.live_result.LiveResultsData;

public class EuropaLeagueLiveResultsFragment extends EuropaLeagueMatchDayFragment {

    @Override
    protected GsonRequest<LiveResultsData> createRequest() {
        return new LiveResultsData.Request(getSportLiveType(), this, this);
    }

    @Override
    protected String getViewType() {
        return "live-ergebnisse";
    }
}
