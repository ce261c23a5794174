/*
 * Weather module event labelled "logo". Its exit link is either given by the caller or, by
 * default, the weather URL string.
 */
package de.obvovan.focus.tracking.event.the_weather_channel;

import de.obvovan.focus.util.url.FocusUrl;

public class WeatherModuleLogoClicked extends BaseWeatherModuleEvent
{
    public WeatherModuleLogoClicked()
    {
        // The no-argument form uses FocusUrl.WEATHER as the exit link.
        this(FocusUrl.WEATHER.getUrlString());
    }


    public WeatherModuleLogoClicked(String exitLink)
    {
        super("logo", exitLink);
    }
}
