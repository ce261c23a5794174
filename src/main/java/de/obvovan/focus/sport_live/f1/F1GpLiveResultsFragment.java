/*
 * Reuses the race-day fragment for the F1 live results screen, changing only the sport type and
 * the fixed view-type name.
 */
package de.obvovan.focus.sport_live.f1;

import de.obvovan.focus.sport_live.SportLiveType;

public class F1GpLiveResultsFragment extends F1GpRaceDayFragment {

    @Override
    protected SportLiveType getSportLiveType() {
        return SportLiveType.FORMULA_ONE;
    }

    @Override
    protected String getViewType() {
        return "grand_prix-\u00fcbersicht";
    }
}
