/*
 * Read-only view of one session of a Grand Prix, implemented over JSON by GpSessionTermJsonHelper.
 */
package de.obvovan.focus.sport_live.f1.model;

public interface GpSessionTerm {

    String getSessionName();

    TimeStatus getTimeStatus();

    String getSessionRaw();

    String getStartEndTime();

    String getSessionNameShort();
}
