/*
 * Weather module event labelled "forecast", with the exit link supplied by the caller.
 */
package de.obvovan.focus.tracking.event.the_weather_channel;

public class WeatherModuleForecastClicked extends BaseWeatherModuleEvent
{


    public WeatherModuleForecastClicked(String exitLink)
    {
        super("forecast", exitLink);
    }
}
