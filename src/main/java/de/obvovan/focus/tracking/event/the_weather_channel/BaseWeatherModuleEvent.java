/*
 * Shared base for the weather module events. It stores a label and an exit link, reports category
 * "The Weather Channel" with action "clicked" by default, and adds the exit link plus a fixed
 * module type to the data map. Subclasses mostly choose the label and link, and may override the
 * action.
 */
package de.obvovan.focus.tracking.event.the_weather_channel;

import de.obvovan.focus.tracking.event.BaseDefaultEvent;

public abstract class BaseWeatherModuleEvent extends BaseDefaultEvent
{
    public BaseWeatherModuleEvent(String label, String exitLink)
    {
        super(label, exitLink);
    }


    @Override
    protected void addEventData()
    {
        super.addEventData();
        // Put even when a subclass passes a null exit link, as several of them do.
        dataMap.put("exitLink", getExtraData(1));
        // The same fixed module type is sent for every subclass.
        dataMap.put("moduleType", "app: standard");
    }


    @Override
    protected Object getAction()
    {
        return "clicked";
    }


    @Override
    protected Object getCategory()
    {
        return "The Weather Channel";
    }


    @Override
    protected Object getLabel()
    {
        return getExtraData(0);
    }

}
