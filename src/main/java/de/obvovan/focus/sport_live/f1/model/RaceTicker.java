/*
 * Read-only view of a race ticker: a standings table plus a flat list of events.
 */
package de.obvovan.focus.sport_live.f1.model;

import java.util.List;

public interface RaceTicker {

    TickerStandings getStandings();

    List<RaceTickerEvent> getRaceTickerEvents();


}
