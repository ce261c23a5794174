/*
 * Specializes the base team detail screen for the Primera Division. It links to the league's own
 * player detail fragment class and returns the league type, the ad keyword and a title read from
 * string resources.
 */
package de.obvovan.focus.sport_live.football.primera_division;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.obvovan.focus.R;
import de.obvovan.focus.advertising.AdSportsKeyword;
import de.obvovan.focus.sport_live.SportLiveType;
import de.obvovan.focus.sport_live.football.BaseFootballPlayerDetailFragment;
import de.obvovan.focus.sport_live.football.BaseFootballTeamDetailFragment;

public class PrimeraDivisionTeamDetailFragment extends BaseFootballTeamDetailFragment {

    @Override
    protected Class<? extends BaseFootballPlayerDetailFragment> getFootballPlayerDetailFragmentClass() {
        return PrimeraDivisionPlayerDetailFragment.class;
    }

    @NonNull
    @Override
    protected String getCompetitionActivityTitle() {
        // Unlike the goal scorer and live table fragments, the title comes from getResources()
        // instead of getActivity(); the fragment must still be attached, as getResources() needs a
        // host context.
        return getResources().getString(R.string.sport_live_overview_primera_division);
    }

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
