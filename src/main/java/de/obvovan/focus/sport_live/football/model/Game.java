/*
 * Defines a Parcelable, read-only view of one football match: time, timestamp, teams, status,
 * round, group and competition. Status lists match states with German labels, tells which states
 * count as running, and maps a label back to its state.
 */
package de.obvovan.focus.sport_live.football.model;

import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

public interface Game extends Parcelable {

    public enum Status {
        PRE_MATCH("vor dem Spiel"),
        FULL("beendet"),
        LIVE("Live"),
        HALF_TIME("Halbzeit"),
        HALF_EXTRATIME("Halbzeit Verl."),
        PENALTY_SHOOTOUT("Elfmetersch."),
        REVOKED("verlegt"),
        WITHDRAWN("abgesetzt"),
        POSTPONED("abgesagt"),
        CANCELLED("ausgefallen"),
        DISCARDED("gestrichen");

        private String mLabel;

        Status(final String label) {
            this.mLabel = label;
        }

        /**
         * Only LIVE, HALF_TIME, HALF_EXTRATIME and PENALTY_SHOOTOUT count as running; every other
         * state returns false.
         */
        public boolean isRunning() {
            boolean isRunning;
            switch (this) {
                case LIVE:
                case HALF_TIME:
                case HALF_EXTRATIME:
                case PENALTY_SHOOTOUT:
                    isRunning = true;
                    break;
                default:
                    isRunning = false;
            }
            return isRunning;
        }

        /**
         * Label-to-status lookup, filled on the first getByLabel call and reused after that.
         */
        private static Map<String, Status> statusMap;

        /**
         * Synchronized so that only one thread fills the map. Matching is by display label, not by
         * constant name: for example, "Halbzeit" gives HALF_TIME, while an unknown label or null
         * gives null.
         */
        public static synchronized Status getByLabel(String label) {
            if (statusMap == null) {
                statusMap = new HashMap<String, Status>();
                for (final Status st : Status.values()) {
                    statusMap.put(st.getLabel(), st);
                }
            }
            return statusMap.get(label);
        }

        public String getLabel() {
            return mLabel;
        }

    }

    public String getCompetitionName();

    public String getTime();

    public Long getTimestamp();

    public String getEventId();

    public Status getStatus();

    public Team getTeamAway();

    public Team getTeamHome();

    public String getDate();

    public String getRound();

    public String getGroup();

    public Competition getCompetition();

}
