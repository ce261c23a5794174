/*
 * Weather module event labelled "choose city", with a null exit link.
 */
package de.obvovan.focus.tracking.event.the_weather_channel;

public class WeatherModuleLocalizeClicked extends BaseWeatherModuleEvent
{


    public WeatherModuleLocalizeClicked()
    {
        super("choose city", null);
    }
}
