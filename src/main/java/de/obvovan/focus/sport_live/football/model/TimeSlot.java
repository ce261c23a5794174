/*
 * Gives access to the games scheduled in one time slot.
 */
package de.obvovan.focus.sport_live.football.model;

public interface TimeSlot {
    Game[] getGames();
}
