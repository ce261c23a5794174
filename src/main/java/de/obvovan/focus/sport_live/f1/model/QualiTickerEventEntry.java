/*
 * A single qualifying ticker entry: its text and its minutes-left value as a string.
 */
package de.obvovan.focus.sport_live.f1.model;

public interface QualiTickerEventEntry {

    String getText();

    String getMinutesLeft();
}
