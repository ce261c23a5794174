/*
 * One qualifying ticker event, made up of a name and its list of entries.
 */
package de.obvovan.focus.sport_live.f1.model;

import java.util.List;

public interface QualiTickerEvent {

    String getEventName();
    List<QualiTickerEventEntry> getEventEntries();
}
