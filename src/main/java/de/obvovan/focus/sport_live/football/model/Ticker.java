/*
 * View of a live ticker, giving an array of events and a game.
 */
package de.obvovan.focus.sport_live.football.model;

public interface Ticker {

    Event[] getEvents();

    Game getGame();

}
