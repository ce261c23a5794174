/*
 * Supplies a list of instruments, implemented by InstrumentsJsonHelper.
 */
package de.obvovan.focus.integration.f100.model;

import java.util.List;

public interface Instruments {
    List<Instrument> getInstruments();
}
