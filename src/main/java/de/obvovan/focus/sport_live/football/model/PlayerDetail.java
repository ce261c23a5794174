/*
 * Extends the player view with personal and scoring details; getTeamName is declared again here
 * but is the same method Player already requires.
 */
package de.obvovan.focus.sport_live.football.model;

public interface PlayerDetail extends Player {

    String getBirthDate();

    String getHeight();

    String getWeight();

    String getMinutesOccurred();

    String getFirstName();

    String getLastName();

    String getPenaltyGoals();

    String getTeamName();

}
