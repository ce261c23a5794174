/*
 * Sets up the second Bundesliga live table on top of the shared normal table fragment. It supplies
 * a caption row item, row background colours by rank, the title, the team detail fragment, and
 * flags that turn on the team overview and team subscriptions. The rank colouring is the only
 * branching logic here; every other member returns a constant.
 */
package de.obvovan.focus.sport_live.football.bundesliga2;

import android.content.Context;

import androidx.core.content.ContextCompat;

import de.obvovan.focus.R;
import de.obvovan.focus.advertising.AdSportsKeyword;
import de.obvovan.focus.sport_live.SportLiveType;
import de.obvovan.focus.layout.recycler_view.RecyclerItem;
import de.obvovan.focus.sport_live.football.BaseFootballLiveTableNormalFragment;
import de.obvovan.focus.sport_live.football.BaseFootballTeamDetailFragment;
import de.obvovan.focus.sport_live.football.FootballLiveTableCaptionView;

public class Bundesliga2LiveTableFragment extends BaseFootballLiveTableNormalFragment {

    @Override
    protected RecyclerItem createCaptionItem() {
        return new FootballLiveTableCaptionView.Item();
    }

    /**
     * Maps a 1-based table position to a colour int. Ranks 1 and 2 get the ascent colour, 3 and 16
     * get the relegation colour, and 17 and 18 get the descent colour. Any other rank, for example
     * 10, is transparent.
     */
    @Override
    protected int calculateBackgroundColorByRank(final int rank) {
        // Without an attached fragment, getContext() can be null and the colour lookup would fail,
        // so 0 is returned instead, which as an ARGB int is fully transparent.
        if (!isAdded()) {
            return 0;
        }
        Context context = getContext();
        switch (rank) {
            case 1:
            case 2:
                return ContextCompat.getColor(context, R.color.football_table_rank_ascent);
            case 3:
                return ContextCompat.getColor(context, R.color.football_table_rank_relegation);
            case 16:
                return ContextCompat.getColor(context, R.color.football_table_rank_relegation);
            case 17:
            case 18:
                return ContextCompat.getColor(context, R.color.football_table_rank_descent);
            default:
                return ContextCompat.getColor(context, android.R.color.transparent);
        }
    }

    @Override
    protected String getCompetitionActivityTitle() {
        return getString(R.string.sport_live_overview_bundesliga2);
    }

    @Override
    protected Class<? extends BaseFootballTeamDetailFragment> getTeamDetailFragment() {
        return Bundesliga2TeamDetailFragment.class;
    }

    @Override
    protected boolean hasTeamOverview() {
        return true;
    }

    @Override
    protected boolean isTeamSubscribable() {
        return true;
    }

    @Override
    protected SportLiveType getSportLiveType() {
        return SportLiveType.BUNDESLIGA2;
    }

    @Override
    public AdSportsKeyword getAdSportsKeyword() {
        return AdSportsKeyword.SPORT_BULI;
    }
}
