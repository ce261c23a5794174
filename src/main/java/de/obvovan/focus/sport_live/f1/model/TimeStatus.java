package de.obvovan.focus.sport_live.f1.model;

/**
 * Whether a grand prix or one of its sessions is over, running or still to come.
 */
public enum TimeStatus {
    PAST, PRESENT, FUTURE
}
