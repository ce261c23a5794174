/*
 * Specializes the base football formation screen for the Primera Division by overriding two hooks,
 * the sport live type and the advertising keyword; both are fixed constants and the class holds no
 * state.
 */
package de.obvovan.focus.sport_live.football.primera_division;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.obvovan.focus.advertising.AdSportsKeyword;
import de.obvovan.focus.sport_live.SportLiveType;
import de.obvovan.focus.sport_live.football.BaseFootballFormationFragment;

public class PrimeraDivisionFootballFormationFragment extends BaseFootballFormationFragment {

    @NonNull
    @Override
    protected SportLiveType getSportLiveType() {
        return SportLiveType.PRIMERA_DIVISION;
    }

    @Nullable
    @Override
    public AdSportsKeyword getAdSportsKeyword() {
        // Declared Nullable, but this override always returns a keyword.
        return AdSportsKeyword.SPORT_PD;
    }
}
