/*
 * Builds a competition's live table from one of two responses. With hasGroupedTable, the grouped
 * data's groups go to showTables as they come. Otherwise the flat team list is copied into a
 * single new GroupEntity, so both cases run through showTables. For each group, showTables adds an
 * optional group heading, the subclass's caption item, then the teams sorted by RANK_ORDER.
 * createTeamItem colours each row by rank and, where allowed, makes it open the team detail page.
 */
package de.obvovan.focus.sport_live.football;

import android.os.Bundle;

import de.obvovan.focus.layout.recycler_view.RecyclerItem;
import de.obvovan.focus.sport_live.BaseSportLiveListViewFragment;
import de.obvovan.focus.sport_live.football.model.live_table.GroupEntity;
import de.obvovan.focus.sport_live.football.model.live_table.LiveTableGroupedData;
import de.obvovan.focus.sport_live.football.model.live_table.LiveTableNormalData;
import de.obvovan.focus.sport_live.football.model.live_table.TeamInfoEntity;
import de.obvovan.focus.sport_live.football.model.team.TeamEntity;
import de.obvovan.focus.util.Utils;
import de.obvovan.focus.util.net.GsonRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * A competition's live table: one table, or one per group (hasGroupedTable), each under the
 * competition's caption row, its teams in the order of their rank and coloured by it. With a team
 * overview a team opens its detail page.
 */
public abstract class BaseFootballLiveTableFragment extends BaseSportLiveListViewFragment {

    /**
     * Ranks that are no number go behind the others.
     */
    static final Comparator<TeamInfoEntity> RANK_ORDER =
            Comparator.comparingInt(teamInfo -> Utils.parseInt(teamInfo.getRank(), Integer.MAX_VALUE));

    protected abstract RecyclerItem createCaptionItem();

    /**
     * Receives the parsed rank, or 0 when the rank is not a number, and returns the row's
     * background colour.
     */
    protected abstract int calculateBackgroundColorByRank(int rank);

    protected abstract String getCompetitionActivityTitle();

    protected abstract Class<? extends BaseFootballTeamDetailFragment> getTeamDetailFragment();

    /**
     * When false, no team row is clickable, even for a team that has an id.
     */
    protected abstract boolean hasTeamOverview();

    protected abstract boolean isTeamSubscribable();

    protected abstract boolean hasGroupedTable();

    @Override
    protected GsonRequest<?> createRequest() {
        if (hasGroupedTable()) {
            // The fragment also serves as the error listener for both request kinds.
            return new LiveTableGroupedData.Request(getSportLiveType(), data -> showTables(data.getGroups()), this);
        }
        return new LiveTableNormalData.Request(getSportLiveType(), data -> {
            // Wraps the flat list in a single group so both responses share showTables. The teams
            // are copied into the new group's own list.
            GroupEntity table = new GroupEntity();
            table.getTeamsInfos().addAll(data.getTeamsInfos());
            showTables(Collections.singletonList(table));
        }, this);
    }

    @Override
    protected String getViewType() {
        return "tabelle";
    }

    private void showTables(List<GroupEntity> groups) {
        onResponseReceived();
        addAndLoadAd();
        List<RecyclerItem> items = new ArrayList<>();
        for (GroupEntity group : groups) {
            // Only named groups get a heading. A group without a name shows just the caption row
            // before its teams.
            if (group.getGroupName() != null) {
                items.add(new FootballTimeSlotView.Item(group.getGroupName()));
            }
            items.add(createCaptionItem());
            // Sorted on a copy, so the group's own list keeps the order in which it arrived.
            List<TeamInfoEntity> teams = new ArrayList<>(group.getTeamsInfos());
            // Ascending by parsed rank. For example, ranks "3", "1" and "-" become 1, 3, then "-"
            // last, since it maps to Integer.MAX_VALUE. List.sort is stable, so equal ranks keep
            // their arrival order.
            teams.sort(RANK_ORDER);
            for (TeamInfoEntity teamInfo : teams) {
                items.add(createTeamItem(teamInfo));
            }
        }
        showItems(items);
    }

    private RecyclerItem createTeamItem(TeamInfoEntity teamInfo) {
        TeamEntity team = teamInfo.getTeam();
        String teamName = team != null ? team.getName() : null;
        // Games played, goals:conceded and goal difference joined with two spaces. For example,
        // 10, 18, 7 and 11 give "10  18:7  11".
        String games = teamInfo.getGamesPlayed() + "  " + teamInfo.getGoals() + ":" + teamInfo.getGoalsConceded() + "  " + teamInfo.getGoalDiff();
        // A rank that is not a number is passed here as 0, whereas the sort treats it as
        // Integer.MAX_VALUE.
        int color = calculateBackgroundColorByRank(Utils.parseInt(teamInfo.getRank(), 0));
        android.view.View.OnClickListener onClickListener = null;
        // Needs the overview flag and a team id, since the detail page is loaded by that id.
        if (hasTeamOverview() && team != null && team.getId() != null) {
            onClickListener = view -> {
                Bundle arguments = new Bundle();
                arguments.putString(BaseFootballTeamDetailFragment.ARGUMENT_TEAM_ID, team.getId());
                startActivity(FootballDetailActivity.createIntent(view.getContext(), getTeamDetailFragment(), getCompetitionActivityTitle(), arguments));
            };
        }
        // The team name is null when the entry carries no team object.
        return new FootballTableRowView.Item(teamInfo.getRank(), teamName, games, teamInfo.getPoints(), color, onClickListener);
    }
}
