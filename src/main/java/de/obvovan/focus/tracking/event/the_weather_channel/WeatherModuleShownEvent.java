/*
 * Weather module event labelled "widget" with a null exit link. It overrides the action to "shown"
 * in place of the base's "clicked".
 */
package de.obvovan.focus.tracking.event.the_weather_channel;

public class WeatherModuleShownEvent extends BaseWeatherModuleEvent
{


    public WeatherModuleShownEvent()
    {
        super("widget", null);
    }


    @Override
    protected Object getAction()
    {
        return "shown";
    }
}
