/*
 * Lists match states, each tied to the German status text found in the game feed. getByLabel turns
 * that text into a constant through a map built lazily on first use, and isRunning groups the
 * states during which play is under way.
 */
package de.obvovan.focus.sport_live.football.model.ticker;

import java.util.HashMap;
import java.util.Map;

public enum GameStatus {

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

    private static Map<String, GameStatus> statusMap;


    /**
     * Synchronized so that concurrent first calls cannot build the map twice or read it while it
     * is half filled; afterwards each call is a single lookup, returning null for unknown text or
     * null.
     */
    public static synchronized GameStatus getByLabel(String label) {
        if (statusMap == null) {
            statusMap = new HashMap<>();
            for (GameStatus status : GameStatus.values()) {
                statusMap.put(status.getLabel(), status);
            }
        }
        return statusMap.get(label);
    }

    GameStatus(String label) {
        this.mLabel = label;
    }

    /**
     * True for LIVE, both half-time states and the penalty shootout; every other state, including
     * PRE_MATCH and FULL, returns false.
     */
    public boolean isRunning() {
        switch (this) {
            case LIVE:
            case HALF_EXTRATIME:
            case HALF_TIME:
            case PENALTY_SHOOTOUT:
                return true;
        }
        return false;
    }

    public String getLabel() {
        return mLabel;
    }
}
