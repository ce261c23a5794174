/*
 * Configures the base normal live table for the Primera Division. It supplies the caption row
 * item, colours rows by league position, gives the title and the team detail fragment class, and
 * turns off team subscription and the team overview. Row colouring reads resources through the
 * fragment's context, so it depends on the fragment being attached.
 */
package de.obvovan.focus.sport_live.football.primera_division;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import de.obvovan.focus.R;
import de.obvovan.focus.advertising.AdSportsKeyword;
import de.obvovan.focus.layout.recycler_view.RecyclerItem;
import de.obvovan.focus.sport_live.SportLiveType;
import de.obvovan.focus.sport_live.football.BaseFootballLiveTableNormalFragment;
import de.obvovan.focus.sport_live.football.BaseFootballTeamDetailFragment;

public class PrimeraDivisionLiveTableFragment extends BaseFootballLiveTableNormalFragment {
    @Override
    protected RecyclerItem createCaptionItem() {
        return new PrimeraDivisionLiveTableCaptionView.Item();
    }

    @Override
    protected int calculateBackgroundColorByRank(int rank) {
        // When detached, getContext() gives no usable context, so 0 is returned instead, which as
        // an ARGB colour int is fully transparent.
        if (!isAdded()) {
            return 0;
        }
        Context context = getContext();
        // Ranks map to colour bands: rank 4 has its own colour, 5 and 6 share one, 7 to 17 fall to
        // transparent, and 18 to 20 share the bottom band. Any rank below 1 or above 20 also
        // becomes transparent.
        switch (rank) {
            case 1:
            case 2:
            case 3:
                return ContextCompat.getColor(context, R.color.primera_division_background_table_rank_1_2_3);
            case 4:
                return ContextCompat.getColor(context, R.color.primera_division_background_table_rank_4);
            case 5:
            case 6:
                return ContextCompat.getColor(context, R.color.primera_division_background_table_rank_5_6);
            case 18:
            case 19:
            case 20:
                return ContextCompat.getColor(context, R.color.primera_division_background_table_rank_18_19_20);
            default:
                return ContextCompat.getColor(context, android.R.color.transparent);
        }
    }

    @NonNull
    @Override
    protected String getCompetitionActivityTitle() {
        // Requires the fragment to be attached to an activity, because the title is read through
        // getActivity().
        return this.getActivity().getString(R.string.sport_live_overview_primera_division);
    }

    @NonNull
    @Override
    protected Class<? extends BaseFootballTeamDetailFragment> getTeamDetailFragment() {
        return PrimeraDivisionTeamDetailFragment.class;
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

    /**
     * Team subscription and the team overview are both switched off for this league.
     */
    @Override
    protected boolean isTeamSubscribable() {
        return false;
    }

    @Override
    protected boolean hasTeamOverview() {
        return false;
    }
}
