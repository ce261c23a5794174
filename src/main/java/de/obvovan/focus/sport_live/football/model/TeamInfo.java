/*
 * One row of a league table: a team plus its standing counts such as rank, points, goals and wins,
 * each returned as a String.
 */
package de.obvovan.focus.sport_live.football.model;

public interface TeamInfo {

    String getGoals();

    String getRank();

    String getGamesPlayed();

    String getGoalsConceded();

    String getPoints();

    Team getTeam();

    String getGoalDiff();

    String getWon();

    String getLost();

    String getDrawn();

}
