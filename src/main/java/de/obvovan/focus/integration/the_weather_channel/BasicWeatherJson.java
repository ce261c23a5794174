/*
 * Wraps a weather response; subclasses supply the per-cell data array, and the logo exit link is
 * read here.
 */
package de.obvovan.focus.integration.the_weather_channel;

abstract class BasicWeatherJson {

    protected abstract BasicWeatherData[] getWeatherData();

    private ExitLinkNode defaultExitLink = null;

    public ExitLinkNode getLogoExitLinkDataNode() {
        return defaultExitLink;
    }

}
