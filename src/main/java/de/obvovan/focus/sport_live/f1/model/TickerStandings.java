/*
 * Read-only view of a ticker standings table, given as a ranked list of driver standings.
 */
package de.obvovan.focus.sport_live.f1.model;

import java.util.List;

public interface TickerStandings {

    List<DriversStanding> getRanking();
}
