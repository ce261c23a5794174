/*
 * Weather module event for a tapped weather cell, labelled from the symbol label.
 */
package de.obvovan.focus.tracking.event.the_weather_channel;

import java.util.Locale;

public class WeatherModuleWeatherCellClicked extends BaseWeatherModuleEvent
{


    public WeatherModuleWeatherCellClicked(String weatherSymbolLabel, String exitLink)
    {
        // The whole label is lowercased with German locale rules, so "Sunny" becomes "weather
        // symbol sunny".
        super(("weather symbol " + weatherSymbolLabel).toLowerCase(Locale.GERMANY), exitLink);
    }

}
