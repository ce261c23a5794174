package de.obvovan.focus.sport_live.f1.model;

/**
 * The sessions of a grand prix weekend, by their raw names in the feed (sessionRaw).
 */
public enum SessionTickerType {
    FP1, FP2, FP3, SPRINTQUALI, QUALI, RACE
}
