/*
 * Weather module event labelled "reset city", passing a null exit link.
 */
package de.obvovan.focus.tracking.event.the_weather_channel;

public class WeatherModuleDelocalizeClicked extends BaseWeatherModuleEvent
{


    public WeatherModuleDelocalizeClicked()
    {
        super("reset city", null);
    }
}
