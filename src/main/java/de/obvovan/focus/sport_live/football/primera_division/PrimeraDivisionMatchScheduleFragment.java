/*
 * Specializes the base match schedule for the Primera Division by returning constants: the league
 * type, the ad keyword and the league's own match days activity class.
 */
package de.obvovan.focus.sport_live.football.primera_division;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.obvovan.focus.advertising.AdSportsKeyword;
import de.obvovan.focus.sport_live.SportLiveType;
import de.obvovan.focus.sport_live.football.BaseFootballMatchDaysActivity;
import de.obvovan.focus.sport_live.football.BaseFootballMatchScheduleFragment;

public class PrimeraDivisionMatchScheduleFragment extends BaseFootballMatchScheduleFragment {

    @Override
    @NonNull
    protected SportLiveType getSportLiveType() {
        return SportLiveType.PRIMERA_DIVISION;
    }

    @Nullable
    @Override
    public AdSportsKeyword getAdSportsKeyword() {
        return AdSportsKeyword.SPORT_PD;
    }

    @Override
    protected Class<? extends BaseFootballMatchDaysActivity> getMatchDaysActivityClass() {
        // Returned as a class object rather than an instance, leaving its creation to the caller.
        return PrimeraDivisionMatchDaysActivity.class;
    }
}
