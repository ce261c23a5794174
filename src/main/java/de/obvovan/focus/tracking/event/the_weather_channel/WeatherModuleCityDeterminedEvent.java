/*
 * Weather module event labelled "chosen city", passing a null exit link.
 */
package de.obvovan.focus.tracking.event.the_weather_channel;

public class WeatherModuleCityDeterminedEvent extends BaseWeatherModuleEvent
{


    public WeatherModuleCityDeterminedEvent()
    {
        super("chosen city", null);
    }
}
