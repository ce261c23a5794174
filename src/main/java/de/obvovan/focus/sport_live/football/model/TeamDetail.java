/*
 * View of a team's detail data, exposing its squad as a list of players.
 */
package de.obvovan.focus.sport_live.football.model;

import java.util.List;

public interface TeamDetail {

    List<Player> getSquad();

}
