/*
 * Gson model of the forecast button: its label and the link it opens, which may be null.
 */
package de.obvovan.focus.integration.the_weather_channel;

public class ForecastExitNode {

    private String       title;
    private ExitLinkNode exitLink;

    public String getTitle() {
        return title;
    }

    @SuppressWarnings("WeakerAccess")
    public ExitLinkNode getExitLinkNode() {
        return exitLink;
    }
}
