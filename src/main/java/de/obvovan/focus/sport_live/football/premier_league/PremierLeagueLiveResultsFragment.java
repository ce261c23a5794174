/*
 * Shows Premier League live results by reusing the match day screen with a different request and
 * view type.
 */
package de.obvovan.focus.sport_live.football.premier_league;

import de.obvovan.focus.util.net.GsonRequest;
import de.obvovan.focus.sport_live.football.model.live_result.LiveResultsData;

public class PremierLeagueLiveResultsFragment extends PremierLeagueMatchDayFragment {

    @Override
    protected GsonRequest<LiveResultsData> createRequest() {
        // getSportLiveType() is inherited from PremierLeagueMatchDayFragment, and the fragment
        // itself is passed as both listener arguments.
        return new LiveResultsData.Request(getSportLiveType(), this, this);
    }

    @Override
    protected String getViewType() {
        return "live-ergebnisse";
    }

}
