/*
 * Read-only view of the list of players who scored goals.
 */
package de.obvovan.focus.sport_live.football.model;

import java.util.List;

public interface GoalScorers {

    public List<Player> getPlayers();
}
