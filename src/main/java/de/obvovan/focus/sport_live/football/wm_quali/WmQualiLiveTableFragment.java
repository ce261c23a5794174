/*
 * Configures the shared live table for WM_QUALI. It supplies the caption row, the grouped layout,
 * the team detail screen, the title, the sport type and the ad keyword, and it colours each row by
 * rank. Team overview and team subscription are both turned off.
 */
package de.obvovan.focus.sport_live.football.wm_quali;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import de.obvovan.focus.R;
import de.obvovan.focus.advertising.AdSportsKeyword;
import de.obvovan.focus.layout.recycler_view.RecyclerItem;
import de.obvovan.focus.sport_live.SportLiveType;
import de.obvovan.focus.sport_live.football.BaseFootballLiveTableFragment;
import de.obvovan.focus.sport_live.football.BaseFootballTeamDetailFragment;

public class WmQualiLiveTableFragment extends BaseFootballLiveTableFragment {
    /**
     * A new caption item is built on every call.
     */
    @Override
    protected RecyclerItem createCaptionItem() {
        return new WmQualiLiveTableCaptionView.Item();
    }

    /**
     * Rank 1 gets wm_quali_gold and rank 2 gets wm_quali_bronze. Every other value, including 0 or
     * a negative rank, falls through to translucent_quarter; for example, rank 3 gives the
     * translucent colour. The null theme argument resolves each colour without a theme.
     */
    @Override
    protected int calculateBackgroundColorByRank(int rank) {
        int backgroundColor;

        if (rank == 1) {
            backgroundColor = ResourcesCompat.getColor(this.getResources(), R.color.wm_quali_gold, null);
        } else if (rank == 2) {
            backgroundColor = ResourcesCompat.getColor(this.getResources(), R.color.wm_quali_bronze, null);
        } else {
            backgroundColor = ResourcesCompat.getColor(this.getResources(), R.color.translucent_quarter, null);
        }

        return backgroundColor;
    }

    @Override
    protected boolean hasGroupedTable() {
        return true;
    }

    @Override
    protected Class<? extends BaseFootballTeamDetailFragment> getTeamDetailFragment() {
        return WmQualiTeamDetailFragment.class;
    }

    @Nullable
    @Override
    protected String getCompetitionActivityTitle() {
        return getActivity().getString(R.string.wm_quali_headline);
    }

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
        return SportLiveType.WM_QUALI;
    }

    @Override
    public AdSportsKeyword getAdSportsKeyword() {
        return AdSportsKeyword.SPORT_WM_QUALI;
    }
}
