package de.obvovan.focus.integration.f100.model;

/**
 * Interface describing the fields of a finanzen100 instrument.
 */
public interface Instrument {
    /**
     * Most values are kept as the strings delivered. Only the percent performance also has a
     * Double form.
     */
    String getPrice();
    String getPerformancePercent();
    Double getPerformancePercentRaw();
    String getName();
    String getTime();
    String getPerformanceAbsolute();
    Identifier getIdentifier();
    String getUnitShort();
    String getUrl();

}
