/*
 * Read-only view of a qualifying ticker: a standings table plus a list of events.
 */
package de.obvovan.focus.sport_live.f1.model;

import java.util.List;

public interface QualiTicker {

    TickerStandings getStandings();

    List<QualiTickerEvent> getQualiTickerEvents();

}
