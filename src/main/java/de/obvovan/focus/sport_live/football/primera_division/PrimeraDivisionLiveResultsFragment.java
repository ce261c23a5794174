/*
 * Reuses the Primera Division match day screen but swaps in a live results request and its own
 * view type string.
 */
package de.obvovan.focus.sport_live.football.primera_division;

import androidx.annotation.NonNull;

import de.obvovan.focus.util.net.GsonRequest;
import de.obvovan.focus.sport_live.football.model.live_result.LiveResultsData;

public class PrimeraDivisionLiveResultsFragment extends PrimeraDivisionMatchDayFragment {
    @Override
    @NonNull
    protected GsonRequest<LiveResultsData> createRequest() {
        // The league type comes from the parent class, and this fragment is passed as both
        // trailing arguments of the request.
        return new LiveResultsData.Request(getSportLiveType(), this, this);
    }

    @Override
    protected String getViewType() {
        return "live-ergebnisse";
    }
}
