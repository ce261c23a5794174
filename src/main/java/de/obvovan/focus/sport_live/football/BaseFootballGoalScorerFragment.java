/*
 * Lists the goal scorers of the subclass's competition. createRequest fetches GoalScorersData for
 * the sport type, and onResponse turns it into rank headers and table rows for the base list. A
 * header is added whenever a player's rank differs from the previous player's. Each row with a
 * player id opens the subclass's player detail fragment in FootballDetailActivity.
 */
package de.obvovan.focus.sport_live.football;

import android.os.Bundle;
import android.view.View;

import com.android.volley.Response;

import de.obvovan.focus.layout.recycler_view.RecyclerItem;
import de.obvovan.focus.sport_live.BaseSportLiveListViewFragment;
import de.obvovan.focus.sport_live.football.model.goal_scorer.GoalScorersData;
import de.obvovan.focus.sport_live.football.model.team.PlayerEntity;
import de.obvovan.focus.util.net.GsonRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * A competition's goal scorers, under a heading for each rank; a player opens his detail page.
 */
public abstract class BaseFootballGoalScorerFragment extends BaseSportLiveListViewFragment implements Response.Listener<GoalScorersData> {

    protected abstract String getCompetitionActivityTitle();

    protected abstract Class<? extends BaseFootballPlayerDetailFragment> getFootballPlayerDetailFragmentClass();

    @Override
    protected GsonRequest<GoalScorersData> createRequest() {
        // The fragment serves both as the success listener and, through its base class, as the
        // error listener.
        return new GoalScorersData.Request(getSportLiveType(), this, this);
    }

    @Override
    protected String getViewType() {
        return "torjaeger";
    }

    @Override
    public void onResponse(GoalScorersData goalScorersData) {
        onResponseReceived();
        addAndLoadAd();
        List<RecyclerItem> items = new ArrayList<>();
        // Starts as null, so the first player gets a header unless his rank is null as well.
        String rank = null;
        for (PlayerEntity player : goalScorersData.getGoalScorers()) {
            // Compares only with the previous player, so the data must already be grouped by rank.
            // For example, ranks 1, 2, 2, 1 yield three headers: 1, 2 and 1.
            if (!Objects.equals(rank, player.getRank())) {
                rank = player.getRank();
                items.add(new FootballGoalScorerRankHeaderView.Item(rank));
            }
            // The goal count goes in the column the live table uses for points. Colour 0 is the
            // value the other fragments pass for rows without a highlight.
            items.add(new FootballTableRowView.Item(player.getRank(), player.getPlayerName(), player.getTeamName(),
                    player.getGoals(), 0, createOnClickListener(player)));
        }
        showItems(items);
    }

    private View.OnClickListener createOnClickListener(PlayerEntity player) {
        // Without an id there is no detail page to load, so the row gets no click listener and
        // stays inert.
        if (player.getPlayerId() == null) {
            return null;
        }
        return view -> {
            Bundle arguments = new Bundle();
            arguments.putString(BaseFootballPlayerDetailFragment.ARGUMENT_PLAYER_ID, player.getPlayerId());
            // The detail fragment class and the activity title come from the subclass, so each
            // competition opens its own player page under its own title.
            startActivity(FootballDetailActivity.createIntent(view.getContext(), getFootballPlayerDetailFragmentClass(),
                    getCompetitionActivityTitle(), arguments));
        };
    }
}
