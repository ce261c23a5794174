/*
 * Renders a team's line-up as rows of player name views, one horizontal row per inner list of
 * getPlayerRows. handle can be called before onCreateView, so it always stores the last team and
 * name in pendingTeam and pendingTeamName. onCreateView replays that stored team once the views
 * exist. Subclasses supply only the sport type and the ad keyword.
 */
package de.obvovan.focus.sport_live.football;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import de.obvovan.focus.R;
import de.obvovan.focus.advertising.AdSportsKeyword;
import de.obvovan.focus.sport_live.SportLiveType;
import de.obvovan.focus.sport_live.football.model.formation.FormationPlayerEntity;
import de.obvovan.focus.sport_live.football.model.formation.FormationTeamEntity;

import java.util.List;

/**
 * One team's starting line-up on the pitch, row by row (goal keeper first). The formation comes
 * from FootballFormationActivity through handle.
 */
public abstract class BaseFootballFormationFragment extends Fragment {

    /**
     * Null until onCreateView runs; handle treats a non-null value as the sign that it can draw.
     */
    private LinearLayout rowsLayout;
    private TextView teamNameTextView;
    /**
     * The last team given to handle. It is kept even after it is shown, so a newly created view
     * shows it again.
     */
    private FormationTeamEntity pendingTeam;
    private String pendingTeamName;

    protected abstract SportLiveType getSportLiveType();

    public abstract AdSportsKeyword getAdSportsKeyword();

    public String getViewType() {
        return "aufstellung";
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_football_formation, container, false);
        rowsLayout = view.findViewById(R.id.formation_rows);
        teamNameTextView = view.findViewById(R.id.formation_team_name);
        // Replays a team that arrived before the view existed. With none received yet, the rows
        // stay empty.
        if (pendingTeam != null) {
            handle(pendingTeam, pendingTeamName);
        }
        return view;
    }

    /**
     * Shows the team's line-up; before the view exists it is kept until it does.
     */
    public void handle(FormationTeamEntity team, String teamName) {
        // Stored before the readiness check, so a call made too early is not lost. A null team is
        // stored too and leaves the rows currently shown untouched.
        pendingTeam = team;
        pendingTeamName = teamName;
        if (rowsLayout == null || team == null) {
            return;
        }
        teamNameTextView.setText(teamName);
        // Cleared so that a repeated call replaces the rows instead of appending to them.
        rowsLayout.removeAllViews();
        for (List<FormationPlayerEntity> playerRow : team.getPlayerRows()) {
            LinearLayout row = new LinearLayout(requireContext());
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER);
            for (FormationPlayerEntity player : playerRow) {
                // Inflated with row as the parent but not attached, so the player layout's own
                // layout params apply when addView adds it.
                TextView playerView = (TextView) LayoutInflater.from(requireContext()).inflate(R.layout.view_football_formation_player, row, false);
                playerView.setText(player.getPlayerLastName());
                row.addView(playerView);
            }
            // With height 0 and weight 1, the rows split the height rowsLayout gives them equally.
            // For example, four rows each get a quarter when rowsLayout is vertical.
            rowsLayout.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        }
    }
}
