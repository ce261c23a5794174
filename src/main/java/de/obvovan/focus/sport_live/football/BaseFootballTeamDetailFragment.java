/*
 * Loads a team's squad by the id in the arguments and lists its players as rows under position
 * headings. A heading is added whenever a player's position differs from the previous player's. A
 * row whose player has an id opens the subclass's player detail fragment in
 * FootballDetailActivity, under the subclass's competition title.
 */
package de.obvovan.focus.sport_live.football;

import android.os.Bundle;
import android.view.View;

import com.android.volley.Response;

import de.obvovan.focus.layout.recycler_view.RecyclerItem;
import de.obvovan.focus.sport_live.BaseSportLiveListViewFragment;
import de.obvovan.focus.sport_live.football.model.team.PlayerEntity;
import de.obvovan.focus.sport_live.football.model.team.TeamDetailData;
import de.obvovan.focus.util.net.GsonRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * A team's squad (team id in ARGUMENT_TEAM_ID), under a heading for each position; a player opens
 * his detail page.
 */
public abstract class BaseFootballTeamDetailFragment extends BaseSportLiveListViewFragment implements Response.Listener<TeamDetailData> {

    public static final String ARGUMENT_TEAM_ID = "ARGUMENT_TEAM_ID";

    protected abstract Class<? extends BaseFootballPlayerDetailFragment> getFootballPlayerDetailFragmentClass();

    protected abstract String getCompetitionActivityTitle();

    protected String getTeamId() {
        return getArguments() != null ? getArguments().getString(ARGUMENT_TEAM_ID) : null;
    }

    @Override
    protected GsonRequest<TeamDetailData> createRequest() {
        // Unlike the other requests here, this one takes no sport type; the team id alone selects
        // the data.
        return new TeamDetailData.Request(getTeamId(), this, this);
    }

    @Override
    protected String getViewType() {
        return "team";
    }

    @Override
    public void onResponse(TeamDetailData teamDetailData) {
        onResponseReceived();
        addAndLoadAd();
        List<RecyclerItem> items = new ArrayList<>();
        // Starts as null, so the first player gets a heading unless his position is null as well.
        String position = null;
        for (PlayerEntity player : teamDetailData.getSquad()) {
            // Compares only with the previous player, so positions must arrive grouped. For
            // example, positions A, A, B, A give headings A, B and A.
            if (!Objects.equals(position, player.getPosition())) {
                position = player.getPosition();
                items.add(new FootballTimeSlotView.Item(position));
            }
            // Only the name column is filled; rank, second column, value and colour stay empty.
            items.add(new FootballTableRowView.Item(null, player.getPlayerName(), null, null, 0, createOnClickListener(player)));
        }
        showItems(items);
    }

    private View.OnClickListener createOnClickListener(PlayerEntity player) {
        // Without an id no detail page can be loaded, so the row is not clickable.
        if (player.getPlayerId() == null) {
            return null;
        }
        return view -> {
            Bundle arguments = new Bundle();
            arguments.putString(BaseFootballPlayerDetailFragment.ARGUMENT_PLAYER_ID, player.getPlayerId());
            startActivity(FootballDetailActivity.createIntent(view.getContext(), getFootballPlayerDetailFragmentClass(),
                    getCompetitionActivityTitle(), arguments));
        };
    }
}
