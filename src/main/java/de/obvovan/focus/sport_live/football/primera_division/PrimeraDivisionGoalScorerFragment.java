/*
 * Specializes the base goal scorer list for the Primera Division. Each override returns a
 * constant: the sport live type, the ad keyword, a title from string resources and the player
 * detail fragment class, which points at this league's own PrimeraDivisionPlayerDetailFragment.
 */
package de.obvovan.focus.sport_live.football.primera_division;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.obvovan.focus.R;
import de.obvovan.focus.advertising.AdSportsKeyword;
import de.obvovan.focus.sport_live.SportLiveType;
import de.obvovan.focus.sport_live.football.BaseFootballGoalScorerFragment;
import de.obvovan.focus.sport_live.football.BaseFootballPlayerDetailFragment;

public class PrimeraDivisionGoalScorerFragment extends BaseFootballGoalScorerFragment {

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

    @Override
    @NonNull
    protected String getCompetitionActivityTitle() {
        // Requires the fragment to be attached to an activity, because the title is read through
        // getActivity().
        return this.getActivity().getString(R.string.sport_live_overview_primera_division);
    }

    @Override
    @NonNull
    protected Class<? extends BaseFootballPlayerDetailFragment> getFootballPlayerDetailFragmentClass() {
        return PrimeraDivisionPlayerDetailFragment.class;
    }
}
