/*
 * Read-only view of a competition round: its long and short names, number, tense, and start and
 * end times in both string and numeric form, with boxed types so values can be null.
 */
package de.obvovan.focus.sport_live.football.model;

import de.obvovan.focus.sport_live.football.model.match_schedule.Tense;

public interface Round {

    String getStart();

    Integer getRoundNumber();

    Tense getRoundTense();

    String getEnd();

    String getRoundNameShort();

    String getRoundName();

    Long getStartTimeStamp();

    Long getEndTimeStamp();

}
