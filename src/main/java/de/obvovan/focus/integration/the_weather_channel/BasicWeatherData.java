/*
 * Holds the values for one weather cell: an icon code that starts empty and an exit link that
 * subclasses may set.
 */
package de.obvovan.focus.integration.the_weather_channel;

abstract class BasicWeatherData {
    protected ExitLinkNode exitLink = null;
    private String iconCode = "";

    String getIconCode() {
        return iconCode;
    }

    public ExitLinkNode getExitLinkNode() {
        return exitLink;
    }
}
