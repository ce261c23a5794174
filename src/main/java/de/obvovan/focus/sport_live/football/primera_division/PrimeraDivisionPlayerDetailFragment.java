/*
 * Specializes the base player detail screen for the Primera Division with two constants, the
 * league type and the advertising keyword; the goal scorer and team detail fragments in this
 * package name this class as their player detail target.
 */
package de.obvovan.focus.sport_live.football.primera_division;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.obvovan.focus.advertising.AdSportsKeyword;
import de.obvovan.focus.sport_live.SportLiveType;
import de.obvovan.focus.sport_live.football.BaseFootballPlayerDetailFragment;

public class PrimeraDivisionPlayerDetailFragment extends BaseFootballPlayerDetailFragment {
    @NonNull
    @Override
    protected SportLiveType getSportLiveType() {
        return SportLiveType.PRIMERA_DIVISION;
    }

    @Nullable
    @Override
    public AdSportsKeyword getAdSportsKeyword() {
        return AdSportsKeyword.SPORT_PD;
    }
}
