/*
 * A second Bundesliga match day view that builds a live results request for the inherited sport
 * type and tags itself with the view type "live-ergebnisse".
 */
package de.obvovan.focus.sport_live.football.bundesliga2;

import de.obvovan.focus.util.net.GsonRequest;
import de.obvovan.focus.sport_live.football.model.live_result.LiveResultsData;

public class Bundesliga2LiveResultsFragment extends Bundesliga2MatchDayFragment {

    @Override
    protected GsonRequest<LiveResultsData> createRequest() {
        return new LiveResultsData.Request(getSportLiveType(), this, this);
    }

    @Override
    protected String getViewType() {
        return "live-ergebnisse";
    }
}
