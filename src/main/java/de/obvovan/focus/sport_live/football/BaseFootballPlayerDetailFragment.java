/*
 * Loads one player's data by the id in the arguments and shows it as a short list. The player's
 * name comes first as a heading. Labelled rows for team, position, birth date, height, weight and
 * goals follow, and any null value is skipped.
 */
package de.obvovan.focus.sport_live.football;

import com.android.volley.Response;

import de.obvovan.focus.R;
import de.obvovan.focus.layout.recycler_view.RecyclerItem;
import de.obvovan.focus.sport_live.BaseSportLiveListViewFragment;
import de.obvovan.focus.sport_live.football.model.team.PlayerEntity;
import de.obvovan.focus.util.net.GsonRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * A player's profile (player id in ARGUMENT_PLAYER_ID): team, position, birth date, height,
 * weight and goals.
 */
public abstract class BaseFootballPlayerDetailFragment extends BaseSportLiveListViewFragment implements Response.Listener<PlayerEntity> {

    public static final String ARGUMENT_PLAYER_ID = "ARGUMENT_PLAYER_ID";

    protected String getPlayerId() {
        // Null without arguments; the request is then built with a null id.
        return getArguments() != null ? getArguments().getString(ARGUMENT_PLAYER_ID) : null;
    }

    @Override
    protected GsonRequest<PlayerEntity> createRequest() {
        return new PlayerEntity.Request(getSportLiveType(), getPlayerId(), this, this);
    }

    @Override
    protected String getViewType() {
        return "spieler";
    }

    @Override
    public void onResponse(PlayerEntity player) {
        onResponseReceived();
        addAndLoadAd();
        List<RecyclerItem> items = new ArrayList<>();
        // The name heading uses the time slot item, the same heading type the other lists use for
        // dates, groups and positions.
        items.add(new FootballTimeSlotView.Item(player.getPlayerName()));
        addRow(items, R.string.football_player_team, player.getTeamName());
        addRow(items, R.string.football_player_position, player.getPosition());
        addRow(items, R.string.football_player_birth_date, player.getBirthDate());
        addRow(items, R.string.football_player_height, player.getHeight());
        addRow(items, R.string.football_player_weight, player.getWeight());
        addRow(items, R.string.football_player_goals, player.getGoals());
        showItems(items);
    }

    private void addRow(List<RecyclerItem> items, int labelResId, String value) {
        // Null values are left out; for example, a player with only a team shows the heading and
        // one row.
        if (value != null) {
            // The label goes in the name column and the value in the points column. The row has no
            // rank, no second column, no colour and no click.
            items.add(new FootballTableRowView.Item(null, getString(labelResId), null, value, 0, null));
        }
    }
}
