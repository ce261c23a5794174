/*
 * Configures the shared normal live table for the Premier League: a custom caption row, row
 * colours by rank, the team detail screen, the competition title, and flags that switch off team
 * overview and subscriptions.
 */
package de.obvovan.focus.sport_live.football.premier_league;

import android.content.Context;

import androidx.core.content.ContextCompat;

import de.obvovan.focus.R;
import de.obvovan.focus.advertising.AdSportsKeyword;
import de.obvovan.focus.layout.recycler_view.RecyclerItem;
import de.obvovan.focus.sport_live.SportLiveType;
import de.obvovan.focus.sport_live.football.BaseFootballLiveTableNormalFragment;
import de.obvovan.focus.sport_live.football.BaseFootballTeamDetailFragment;

public class PremierLeagueLiveTableFragment extends BaseFootballLiveTableNormalFragment {
    
    @Override
    protected RecyclerItem createCaptionItem() {
        return new PremierLeagueLiveTableCaptionView.Item();
    }

    /**
     * Ranks 1 to 3, 4, 5 and 18 to 20 each map to their own colour resource. For example, rank 4
     * gives the rank_4 colour, while rank 10 falls to default and gets transparent.
     */
    @Override
    protected int calculateBackgroundColorByRank(final int rank) {
        
        // ContextCompat needs a context, which a detached fragment does not have. When the
        // fragment is not added, the method returns 0, an ARGB value with zero alpha.
        if (isAdded()) {
            
            Context context = getContext();
            
            switch (rank) {
                
                case 1:
                case 2:
                case 3:
                    return ContextCompat.getColor(context, R.color.premier_league_background_table_rank_1_2_3);
                case 4:
                    return ContextCompat.getColor(context, R.color.premier_league_background_table_rank_4);
                case 5:
                    return ContextCompat.getColor(context, R.color.premier_league_background_table_rank_5);
                case 18:
                case 19:
                case 20:
                    return ContextCompat.getColor(context, R.color.premier_league_background_table_rank_18_19_20);
                default:
                    return ContextCompat.getColor(context, android.R.color.transparent);
                
            }
            
        }
        
        return 0;
        
    }

    /**
     * Uses getActivity(), so it must be called while the fragment is attached.
     */
    @Override
    protected String getCompetitionActivityTitle() {
        return getActivity().getString(R.string.sport_live_overview_premier_league);
    }

    @Override
    protected Class<? extends BaseFootballTeamDetailFragment> getTeamDetailFragment() {
        return PremierLeagueTeamDetailFragment.class;
    }

    /**
     * Both flags return false, so the base fragment treats neither a team overview nor team
     * subscription as available for this league.
     */
    @Override
    protected boolean hasTeamOverview() {
        return false;
    }

    @Override
    protected boolean isTeamSubscribable() {
        return false;
    }

    @Override
    protected SportLiveType getSportLiveType() {
        return SportLiveType.PREMIER_LEAGUE;
    }

    @Override
    public AdSportsKeyword getAdSportsKeyword() {
        return AdSportsKeyword.SPORT_PL;
    }

}
