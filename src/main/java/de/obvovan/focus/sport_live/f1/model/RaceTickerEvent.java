/*
 * One race ticker event: its text and its rounds-left value as a string.
 */
package de.obvovan.focus.sport_live.f1.model;

public interface RaceTickerEvent {

    String getText();
    String getRoundsLeft();

}
