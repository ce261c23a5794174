/*
 * Read-only view of one player entry, with every field exposed as a String, including goals and
 * rank.
 */
package de.obvovan.focus.sport_live.football.model;

public interface Player {

    String getGoals();

    String getRank();

    String getPlayerId();

    String getPlayerName();

    String getTeamId();

    String getTeamName();

    String getPosition();

}
