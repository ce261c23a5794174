/*
 * Sets up the Champions League live table on the general table fragment, not the normal one the
 * second Bundesliga uses. It turns on grouped tables, the team overview and team subscriptions. It
 * also supplies the caption item, the title, the team detail fragment and the row colouring by
 * rank.
 */
package de.obvovan.focus.sport_live.football.cl;

import android.content.Context;

import androidx.core.content.ContextCompat;

import de.obvovan.focus.R;
import de.obvovan.focus.advertising.AdSportsKeyword;
import de.obvovan.focus.sport_live.SportLiveType;
import de.obvovan.focus.layout.recycler_view.RecyclerItem;
import de.obvovan.focus.sport_live.football.BaseFootballLiveTableFragment;
import de.obvovan.focus.sport_live.football.BaseFootballTeamDetailFragment;
import de.obvovan.focus.sport_live.football.FootballLiveTableCaptionView;

public class ChampionsLeagueLiveTableFragment extends BaseFootballLiveTableFragment {

    @Override
    protected RecyclerItem createCaptionItem() {
        return new FootballLiveTableCaptionView.Item();
    }

    /**
     * Colours only the top three positions: ranks 1 and 2 get the ascent colour and rank 3 gets
     * the Europa League colour. Rank 4 or any other value falls to the default and is transparent.
     */
    @Override
    protected int calculateBackgroundColorByRank(final int rank) {
        // getContext() can be null while the fragment is detached, so 0 is returned instead, which
        // as an ARGB colour int is fully transparent.
        if (!isAdded()) {
            return 0;
        }
        Context context = getContext();
        switch (rank) {
            case 1:
            case 2:
                return ContextCompat.getColor(context, R.color.football_table_rank_ascent);
            case 3:
                return ContextCompat.getColor(context, R.color.football_table_rank_europa_league);
            default:
                return ContextCompat.getColor(context, android.R.color.transparent);
        }
    }

    @Override
    protected String getCompetitionActivityTitle() {
        return getString(R.string.sport_live_overview_champions_league);
    }

    @Override
    protected Class<? extends BaseFootballTeamDetailFragment> getTeamDetailFragment() {
        return ChampionsLeagueTeamDetailFragment.class;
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
    protected boolean hasGroupedTable() {
        return true;
    }

    @Override
    protected SportLiveType getSportLiveType() {
        return SportLiveType.CHAMPIONS_LEAGUE;
    }

    @Override
    public AdSportsKeyword getAdSportsKeyword() {
        return AdSportsKeyword.SPORT_CL;
    }
}
